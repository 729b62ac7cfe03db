package com.fenreza.ui.event

/**
 * An event that comes in to the UI.
 */
trait InEvent
