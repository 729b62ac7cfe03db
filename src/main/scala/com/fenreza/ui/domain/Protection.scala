/*
 * Wraps a description string as an immutable value that is compared by its text.
 */
package com.fenreza.ui.domain

final case class Protection (desc: String)
