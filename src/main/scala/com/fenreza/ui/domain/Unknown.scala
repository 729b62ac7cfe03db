/*
 * Declares Unknown as a single shared track result built with code 8.
 */
package com.fenreza.ui.domain

case object Unknown extends TrackResult(8)
