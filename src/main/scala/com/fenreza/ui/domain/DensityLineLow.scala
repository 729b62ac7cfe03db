/*
 * A Density case object with no state; equality is identity, and its toString is DensityLineLow.
 */
package com.fenreza.ui.domain

case object DensityLineLow extends Density
