/*
 * Declares Bad as a single shared track result built with code 7.
 */
package com.fenreza.ui.domain

case object Bad extends TrackResult(7)
