/*
 * Relays every message it receives to each fork reactor, and starts its non-null forks when it
 * begins.
 */
package com.fenreza.ui.util.reactor

final class CompositeReactor[Evt](forks: Reactor[Evt]*) extends DefaultReactor[Evt] {
  /**
   * Runs begin's body and message processing directly on the calling thread, not through a
   * scheduler.
   */
  override def execute(op: => Unit) = op

  override def begin(): Reactor[Evt] = { super.begin(); for (r <- forks if r != null) { r.begin() }; this }
  override def act() = loop { receive { case x => forks foreach { _ ! x } } }
}
