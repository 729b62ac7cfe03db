package com.fenreza.ui.domain

/**
 * How severe a flag is; a lower order comes first.
 */
final class Severity(val order: Int)
