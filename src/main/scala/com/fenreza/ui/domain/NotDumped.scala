/*
 * Declares NotDumped as a single shared track result built with code 0.
 */
package com.fenreza.ui.domain

case object NotDumped extends TrackResult(0)
