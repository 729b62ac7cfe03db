package com.fenreza.ui.domain

/**
 * A flag of a format; Format.firstFlag picks the one whose severity has the lowest order.
 */
final class Flag(val severity: Severity)
