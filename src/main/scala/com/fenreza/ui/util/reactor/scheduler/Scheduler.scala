package com.fenreza.ui.util.reactor.scheduler

import java.util.concurrent.{Executors, ThreadFactory}

/**
 * Runs the operations handed to it on background daemon threads.
 */
final class Scheduler {
  private val pool = Executors.newCachedThreadPool(new ThreadFactory {
    def newThread(r: Runnable) = { val t = new Thread(r); t.setDaemon(true); t }
  })

  def execute(op: => Unit): Unit = pool.execute(new Runnable { def run() = op })
}

object Scheduler {
  val default = new Scheduler
}
