/*
 * Declares an actor-like contract: messages sent with ! are handled inside act by the partial
 * functions given to receive.
 */
package com.fenreza.ui.util.reactor

import com.fenreza.ui.util.reactor.scheduler.Scheduler

trait Reactor[T] {
  def begin(): Reactor[T]
  def !(msg: Any): Unit
  def scheduler: Scheduler
  def act(): Unit
  def receive[R](f: PartialFunction[Any, R]): Unit
  def loopWhile(cond: => Boolean)(body: => Unit): Unit
  def execute(op: => Unit)
  def dispatch(op: => Unit)
}
