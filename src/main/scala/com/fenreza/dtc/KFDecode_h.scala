package com.fenreza.dtc

object KFDecode_h {
  /**
   * An index pulse of the stream, and the cell it falls in once decoded.
   */
  final class StreamIndex {
    var streampos, timer, systime, cellpos, indextime, preictime, postictime: Long = 0
  }

  final class CellIndex {
    var cellpos: Long = 0
    var rpm: Double = 0.0
  }

  final class CellStat {
    var avgbps, avgdrift, avgrps, avgrpm, avgfr: Double = 0.0
  }
}
