package com.fenreza.ui.util.processmonitor

/**
 * Process event telling that the tool ended, and whether it ended normally.
 */
final case class ProcessFinished(isOk: Boolean) extends ProcessEvent
