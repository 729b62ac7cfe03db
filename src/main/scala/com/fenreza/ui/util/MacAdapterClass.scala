package com.fenreza.ui.util

/**
 * The base of MacAdapter, the desktop UI's adapter to the Mac's application menu.
 */
class MacAdapterClass
