/*
 * Message that makes OutputStreamSender flush, close its writer and stop receiving.
 */
package com.fenreza.ui.util.processmonitor

object Finish
