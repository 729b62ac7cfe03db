/*
 * Defines a Density case that holds an Int id, with equality by id.
 */
package com.fenreza.ui.domain

final case class PhysicalDrive(id: Int) extends Density
