/*
 * Process event wrapping an exception, which OutputStreamSender sends when writing input fails.
 */
package com.fenreza.ui.util.processmonitor

final case class ProcessException(e: Exception) extends ProcessEvent
