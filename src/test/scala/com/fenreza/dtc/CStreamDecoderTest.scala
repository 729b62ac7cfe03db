/*
 * Tests CStreamDecoder on raw streams built with StreamBuilder: a whole stream's cells, index
 * pulses, info text and read rate, the error code for each kind of broken stream, and the hash
 * that equal boxed numbers share.
 */
package com.fenreza.dtc

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import KFDecode_h.CellStat
import Types.Bytes
import kfe._

class CStreamDecoderTest {
  def decode(data: Array[Byte]): CStreamDecoder = {
    val d = new CStreamDecoder
    d.Init(Bytes(data), data.length)
    d
  }

  def code(b: StreamBuilder): Int = decode(b.toArray).Decode()

  @Test def decodesCellsIndexesInfoAndRate(): Unit = {
    val d = decode(new StreamBuilder().info("a").index(5, 0).cell(0x20).cell(0x300)
      .index(7, 10).cell(0x40).info("b").read(8).streamEnd(0).end().toArray)
    assertEquals(kfeOk, d.Decode())
    assertEquals(Seq(0x20L, 0x300L, 0x40L), d.cellbuffer.take(d.cellcount).toSeq)
    assertEquals(2, d.indexcount)
    // Expected index times are cell samples plus the pulse's timer less the previous pulse's
    // timer: 0x20 + 5 - 0 for the first, 0x300 + 7 - 5 for the second.
    assertEquals((1L, 0x20L + 5), (d.index(0).cellpos, d.index(0).indextime))
    assertEquals((2L, 0x300L + 7 - 5, 10L), (d.index(1).cellpos, d.index(1).indextime, d.index(1).systime))
    assertEquals("a, b", d.GetInfo)
    val stat = new CellStat
    d.GetStreamStats(stat)
    // The read message comes at stream position 4 (one byte for 0x20, two for 0x300, one for 0x40)
    // with trtime 8, so 4 * 1000 / 8 = 500.
    assertEquals(4 * 1000.0 / 8, stat.avgbps)
    // The second message fills the first one's buffer up to the last byte before ", " is added
    val long = decode(new StreamBuilder().info("abc").info("x" * 510).cell(0x20).end().toArray)
    assertEquals(kfeOk, long.Decode())
    assertEquals("abc, " + "x" * 510, long.GetInfo)
  }

  @Test def reportsBrokenStreams(): Unit = {
    assertEquals(Seq(0, 36, 45, 47, 48),
      Seq(kfeOk, kfeStrMissingData, kfeStrMissingIndex, kfeCellBadRPM, kfeCellMissingIndex))
    // Dropping two bytes cuts the index message's 12-byte body short of the size its header gives.
    assertEquals(kfeStrMissingData, decode(new StreamBuilder().cell(0x20).index(0, 0).toArray.dropRight(2)).Decode())
    assertEquals(kfeStrMissingEnd, code(new StreamBuilder().cell(0x20).streamEnd(0)))
    val b = new StreamBuilder().cell(0x20)
    // The read message names stream position 5, while only the one byte of cell 0x20 comes before
    // it.
    assertEquals(kfeStrWrongPosition, code(b.oob(0x01, b.words(5, 10)).end()))
    assertEquals(kfeStrDevBuffer, code(new StreamBuilder().cell(0x20).streamEnd(1).end()))
    assertEquals(kfeStrInvalidOOB, code(new StreamBuilder().cell(0x20).oob(0x07, Array()).end()))
  }

  @Test def hashesEqualNumbersAlike(): Unit = {
    import CStreamDecoder.anyHash
    val hashes = Seq[AnyRef](Double.box(1e10), Long.box(10000000000L), Float.box(1e10f)).map(anyHash)
    assertEquals(Seq.fill(3)(hashes.head), hashes)
    assertEquals(3, anyHash(Double.box(3.0)))
    assertEquals(0, anyHash(null))
  }
}
