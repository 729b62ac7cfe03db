package com.fenreza.ui.util.reactor

import scala.collection.mutable

import com.fenreza.ui.util.reactor.scheduler.Scheduler

trait DefaultReactor[T] extends Reactor[T] {
  /**
   * Uses Scheduler.default unless an implementing class overrides this val.
   */
  val scheduler: Scheduler = Scheduler.default

  private val mailbox = mutable.Queue[Any]()
  private var handler: PartialFunction[Any, Any] = null
  private var continuation: () => Unit = () => ()
  private var busy = false

  def begin(): Reactor[T] = { execute(act()); this }

  def !(msg: Any): Unit = {
    synchronized { mailbox += msg }
    execute(process())
  }

  /**
   * Sets the handler of the next message it matches; a message it does not match stays queued.
   */
  def receive[R](f: PartialFunction[Any, R]): Unit = {
    synchronized { handler = f }
    process()
  }

  def loop(body: => Unit): Unit = loopWhile(true)(body)

  /**
   * Runs body, and again after each message that it handles, while cond holds.
   */
  def loopWhile(cond: => Boolean)(body: => Unit): Unit =
    if (cond) {
      synchronized { continuation = () => loopWhile(cond)(body) }
      body
    }

  def dispatch(op: => Unit): Unit = scheduler.execute(op)

  /**
   * Handles the queued messages one at a time, in the order sent, on one thread at a time.
   */
  private def process(): Unit =
    if (synchronized { !busy && { busy = true; true } }) {
      var step = next()
      while (step.isDefined) {
        step.get()
        step = next()
      }
    }

  // Takes the first queued message that the handler matches, or else leaves this reactor idle.
  private def next(): Option[() => Unit] = synchronized {
    val h = handler
    val msg = if (h == null) None else mailbox.dequeueFirst(h.isDefinedAt)
    busy = msg.isDefined
    msg map { m =>
      val k = continuation
      handler = null
      continuation = () => ()
      () => { h(m); k() }
    }
  }
}
