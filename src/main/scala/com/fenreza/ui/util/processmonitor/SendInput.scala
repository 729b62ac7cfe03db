package com.fenreza.ui.util.processmonitor

/**
 * Message that makes OutputStreamSender write the line to the tool's input.
 */
final case class SendInput(line: String)
