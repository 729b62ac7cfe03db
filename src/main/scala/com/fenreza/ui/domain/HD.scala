/*
 * A singleton Density case with no data, printed as HD.
 */
package com.fenreza.ui.domain

case object HD extends Density
