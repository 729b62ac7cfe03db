/*
 * Declares Mismatch as a single shared track result built with code 6.
 */
package com.fenreza.ui.domain

case object Mismatch extends TrackResult(6)
