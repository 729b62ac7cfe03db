package com.fenreza.ui.domain

/**
 * A track of a disk.
 */
final class Track
