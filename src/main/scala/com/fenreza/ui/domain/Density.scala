package com.fenreza.ui.domain

/**
 * A disk density, or the drive that reads it.
 */
trait Density
