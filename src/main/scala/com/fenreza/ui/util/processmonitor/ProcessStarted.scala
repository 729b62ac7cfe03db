package com.fenreza.ui.util.processmonitor

/**
 * Process event carrying the command that started the tool.
 */
final case class ProcessStarted(cmd: String) extends ProcessEvent
