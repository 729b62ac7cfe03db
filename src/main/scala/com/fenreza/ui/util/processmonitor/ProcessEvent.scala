package com.fenreza.ui.util.processmonitor

/**
 * An event of a running tool, which LoggerReactor logs.
 */
trait ProcessEvent
