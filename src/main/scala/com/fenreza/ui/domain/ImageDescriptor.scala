/*
 * Immutable image record; equality and copy include detail, though detail stays private.
 */
package com.fenreza.ui.domain

case class ImageDescriptor(code: String, name: String, private val detail: String = "", directory: Boolean)
