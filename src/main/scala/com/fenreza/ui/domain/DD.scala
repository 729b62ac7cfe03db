/*
 * A Density case with no fields, compared by identity, printed as DD.
 */
package com.fenreza.ui.domain

case object DD extends Density
