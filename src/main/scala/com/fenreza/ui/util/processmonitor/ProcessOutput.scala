package com.fenreza.ui.util.processmonitor

/**
 * Process event carrying one line of the tool's output.
 */
final case class ProcessOutput(line: String) extends ProcessEvent
