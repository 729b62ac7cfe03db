package com.fenreza.dtc

/**
 * The time of each flux cell in seconds, and the (start, end) cell range of each revolution, the
 * end exclusive.
 */
final class CellBuffer(size: Int) {
  private var cells = new Array[Double](size)
  private var written = 0
  private var ranges: IndexedSeq[(Int, Int)] = Vector.empty

  def update(pos: Int, seconds: Double): Unit = {
    cells(pos) = seconds
    written = math.max(written, pos + 1)
  }

  /**
   * Drops the room past the last cell written.
   */
  def trim(): Unit = cells = java.util.Arrays.copyOf(cells, written)

  def revolutions(ranges: IndexedSeq[(Int, Int)]): CellBuffer = { this.ranges = ranges; this }

  def revolutionRanges: IndexedSeq[(Int, Int)] = ranges
  def length: Int = cells.length
  def apply(pos: Int): Double = cells(pos)
}
