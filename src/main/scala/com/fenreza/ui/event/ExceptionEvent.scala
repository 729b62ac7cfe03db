/*
 * Wraps a single message string as an immutable InEvent case class.
 */
package com.fenreza.ui.event

case class ExceptionEvent(msg: String) extends InEvent
