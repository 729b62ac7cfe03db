/*
 * Declares Good as a single shared track result built with code 2.
 */
package com.fenreza.ui.domain

case object Good extends TrackResult(2)
