package com.fenreza.ui.domain

/**
 * What is known of a track.
 */
trait TrackInfo
