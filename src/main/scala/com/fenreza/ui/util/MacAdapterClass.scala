package com.fenreza.ui.util

/**
 * The base class of MacAdapter; nothing calls a member of it.
 */
class MacAdapterClass
