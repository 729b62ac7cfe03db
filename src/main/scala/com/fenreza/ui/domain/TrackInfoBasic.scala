/*
 * Wraps a Track as a TrackInfo, and equality still compares the private track.
 */
package com.fenreza.ui.domain

final case class TrackInfoBasic(private val track: Track) extends TrackInfo
