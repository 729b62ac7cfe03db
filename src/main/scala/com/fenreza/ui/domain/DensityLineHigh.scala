/*
 * A field-free Density singleton; its toString yields DensityLineHigh, used in matches.
 */
package com.fenreza.ui.domain

case object DensityLineHigh extends Density
