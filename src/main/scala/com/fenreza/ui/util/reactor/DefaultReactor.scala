package com.fenreza.ui.util.reactor

import com.fenreza.ui.util.reactor.scheduler.Scheduler

trait DefaultReactor[T] extends Reactor[T] {
  /**
   * Uses Scheduler.default unless an implementing class overrides this val.
   */
  val scheduler: Scheduler = Scheduler.default
}
