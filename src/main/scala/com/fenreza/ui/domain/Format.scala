/*
 * Track record: firstFlag takes the lowest severity order, or None; any modified sector sets
 * modified.
 */
package com.fenreza.ui.domain

abstract class Format(val name: String, val result: TrackResult, val flags: Set[Flag], val modifiedSectors: Int) {
  def firstFlag = flags.toSeq.sortBy(_.severity.order).headOption
  def modified: Boolean = modifiedSectors > 0
}
