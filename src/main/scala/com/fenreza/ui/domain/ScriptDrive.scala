/*
 * Defines a Density case that holds a path string, with equality by path.
 */
package com.fenreza.ui.domain

final case class ScriptDrive(path: String) extends Density
