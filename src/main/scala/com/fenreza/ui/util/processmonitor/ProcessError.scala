/*
 * Process event that carries a single text line as its payload.
 */
package com.fenreza.ui.util.processmonitor

final case class ProcessError(line: String) extends ProcessEvent
