/*
 * Makes MacAdapterClass available as one lazily created singleton object that adds no members of
 * its own.
 */
package com.fenreza.ui.util

object MacAdapter extends MacAdapterClass
