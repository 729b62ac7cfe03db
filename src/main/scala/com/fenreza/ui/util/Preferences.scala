package com.fenreza.ui.util

/**
 * The user's preferences; LoggerReactor makes one and reads none yet.
 */
final case class Preferences()
