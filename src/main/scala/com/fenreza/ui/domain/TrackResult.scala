package com.fenreza.ui.domain

/**
 * The result of a track's dump, by its code.
 */
abstract class TrackResult(val code: Int)
