package com.fenreza.dtc

import java.io.{File,FileInputStream,IOException}
import com.fenreza.ui.util.Streams
import Types._
import kfe._
import KFDecode_h._

/**
 * Provides functionality to convert a flux raw stream to
 * a [[com.fenreza.dtc.CellBuffer CellBuffer]].
 */
class StreamDecoder {
  final class Init(
    final val srccelldata: Array[Long],
    final val srccellsize: Long,
    final val srcidxdata: Array[StreamIndex],
    final val srcidxsize: Int
  )
  final class InitData(rpm: Double, tolerance: Double, d: Init) {
    final val cellbuffer: CellBuffer = new CellBuffer(d.srccellsize.toInt)
  }
  private val cellstat: CellStat = new CellStat
  private val strdec: CStreamDecoder = new CStreamDecoder

  /**
   * Reads and decodes the raw flux data into a CellBuffer using the
   * indicated disk rotational velocity.
   *
   * @param path the file containing flux data
   * @param rpm the disk rotational velocity
   * @return a CellBuffer on success, else None
   */
  final def readAndDecode(path: File, rpm: Int): Option[CellBuffer] = {
    val stream = read(path)
    // Stream stats are copied into cellstat before the result is checked, so they are filled in
    // even when decoding fails.
    strdec.Init(stream, stream.data.length)
    val res = strdec.Decode()
    strdec.GetStreamStats(cellstat)
    if (res != kfeOk) {
      return None
    }

    val info: DeviceInfo = DeviceInfo(strdec.GetInfo)

    val in: Init = new Init(strdec.cellbuffer, strdec.cellcount, strdec.index, strdec.indexcount)
    val t: Timing = info.timing
    var indexes: Array[CellIndex] = Array.fill(in.srcidxsize)(new CellIndex)

    // an empty index table yields null
    indexes = if (indexes.isEmpty) null else {
      var idx: Int = 0
      while (idx < in.srcidxsize) {
        indexes(idx).cellpos = in.srcidxdata(idx).cellpos
        if (idx != 0) {
          val isys: Long = in.srcidxdata(idx).systime - in.srcidxdata(idx - 1).systime
          // RPM of the revolution ending at this index, e.g. indexfrequency 1,000,000 and isys
          // 200,000 give 300.0; a zero isys gives Infinity.
          indexes(idx).rpm = t.indexfrequency * 60.0 / isys
        }
        idx += 1
      }
      // Index 0 has no earlier index, so it borrows the RPM of index 1, or 0.0 when there is none.
      indexes(0).rpm = if (in.srcidxsize < 2) 0.0 else indexes(1).rpm
      indexes
    }

    if (in.srcidxsize < 2) {
      cellstat.avgdrift = 0.0
      cellstat.avgrps = 0.0
      cellstat.avgrpm = 0.0
      cellstat.avgfr = 0.0
    } else {
      var idx: Int = 1
      var driftsum: Double = 0.0
      var rcksum: Double = 0.0
      var cellsum: Double = 0.0
      var cnt: Int = 0
      while (idx < in.srcidxsize) {
        val thisidx: StreamIndex = in.srcidxdata(idx)
        val previdx: StreamIndex = in.srcidxdata(idx - 1)
        val cellcnt: Long = if (in.srccellsize != 0) thisidx.cellpos - previdx.cellpos else 0
        cellsum += cellcnt
        var rck: Double = thisidx.systime - previdx.systime
        rcksum += rck
        if (in.srccellsize != 0) {
          val icl: Double = thisidx.indextime
          rck *= t.indextosample
          // Drift compares the index gap on the sample clock with the stream's own indextime; it
          // is skipped when there are no cells.
          val drift: Double = math.abs(rck - icl)
          driftsum += drift
        }
        idx += 1
        cnt += 1
      }
      // cnt is srcidxsize - 1, at least 1 here, so these divisions never divide by zero.
      driftsum /= cnt
      rcksum /= cnt
      cellstat.avgdrift = driftsum / t.samplefrequency
      cellstat.avgrps = t.indexfrequency / rcksum
      cellstat.avgrpm = cellstat.avgrps * 60.0
      cellstat.avgfr = cellsum / cnt
    }

    // This is in percent, so neighbouring revolutions must differ by less than 1%.
    val maxrpmdiff: Double = 1.0
    if (checkRPM(maxrpmdiff, indexes, in) != kfeOk) {
      return None
    }
    val id: InitData = new InitData(rpm, 0.15, in)
    convertCellTime(indexes, in.srcidxsize, in.srccellsize.toInt, rpm, t, in, id)
    val buffer: CellBuffer = id.cellbuffer
    buffer.trim()
    Some(buffer.revolutions(revolutions(indexes)))
  }

  /**
   * Reads all bytes of the specified file and returns
   * a Bytes instance.
   */
  private def read(file: File): Bytes = {
    try {
      val data = new Array[Byte](file.length.toInt)
      val is = new FileInputStream(file)
      Streams.transferAll(is, data)
      return Bytes(data)
    } catch {
      case _: IOException =>
    }
    Bytes(new Array[Byte](0))
  }

  /**
   * Checks to ensure the rotational speed is within tolerance.
   *
   * @param maxdiffpc the maximum difference (in percent)
   * @param dstidx the cell indexes with their calculated RPM values
   */
  private def checkRPM(maxdiffpc: Double, dstidx: Array[CellIndex], init: Init): Int = {
    if (init.srcidxsize < 2) {
      return kfeCellMissingIndex
    }
    var i = 1
    while (i < init.srcidxsize) {
      // For example, 303 after 300 is exactly 1% and is rejected, because the test uses >=.
      if (math.abs(1.0 - dstidx(i).rpm / dstidx(i - 1).rpm) * 100.0 >= maxdiffpc) {
        return kfeCellBadRPM
      }
      i += 1
    }
    return kfeOk
  }

  /**
   * With n indexes this gives n - 1 (start, end) cell ranges, one per revolution.
   */
  private def revolutions(indexes: Array[CellIndex]): IndexedSeq[(Int,Int)] =
    if (indexes.length < 2) {
      Vector.empty
    } else {
      val result = new Array[(Int,Int)](indexes.length-1)
      var rev = 0
      while (rev < indexes.length-1) {
        val start = indexes(rev).cellpos.toInt
        val end = indexes(rev+1).cellpos.toInt
        result(rev) = (start,end)
        rev += 1
      }
      result
    }

  /**
   * Converts the cell sample timing values in the indicated stream data
   * to transition times based on the indicated disk rotational velocity.
   */
  private def convertCellTime(index: Array[CellIndex], indexcount: Int, cellcount: Int, targetrpm: Double, t: Timing,
                              d: Init, id: InitData): Int = {
    if (indexcount < 2) {
      return kfeCellMissingIndex
    }
    var idxpos: Int = 0
    var cellpos: Int = 0
    var rpmpos: Long = 0
    var rpmstart: Double = index(0).rpm
    var rpmend: Double = index(0).rpm
    var rpmsteps: Long = index(0).cellpos
    // Before the first index the slope is zero, so index 0's RPM holds. If index 0 is at cell 0,
    // the 0/0 NaN is replaced before use.
    var rpmslope: Double = (rpmend - rpmstart) / rpmsteps
    while (cellpos < cellcount) {
      // Between two indexes the RPM is interpolated linearly. After the last index, the previous
      // slope keeps extrapolating.
      if (cellpos == index(idxpos).cellpos && idxpos + 1 < indexcount) {
        rpmstart = index(idxpos).rpm
        rpmend = index(idxpos + 1).rpm
        rpmsteps = index(idxpos + 1).cellpos - index(idxpos).cellpos
        rpmslope = (rpmend - rpmstart) / rpmsteps
        rpmpos = 0
        idxpos += 1
      }
      val actrpm: Double = rpmslope * rpmpos + rpmstart
      var cellrt: Double = d.srccelldata(cellpos) / t.samplefrequency
      // The cell time is scaled to the target speed, e.g. 2 µs read at 303 rpm becomes 2.02 µs at
      // 300 rpm.
      cellrt = (cellrt * actrpm) / targetrpm
      id.cellbuffer.update(cellpos, cellrt)
      rpmpos += 1
      cellpos += 1
    }
    return kfeOk
  }
}
