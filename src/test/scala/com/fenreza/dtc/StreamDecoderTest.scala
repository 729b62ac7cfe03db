/*
 * Runs StreamDecoder.readAndDecode on stream files and checks the revolution ranges, the cell
 * times scaled to a target RPM, and which streams it rejects.
 */
package com.fenreza.dtc

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class StreamDecoderTest {
  // Revolutions at 300 rpm by the index clock (1000 Hz, 200 ticks apart), sampled at 4 MHz.
  def stream(secondRevTicks: Long = 200, indexes: Int = 3): StreamBuilder = {
    val b = new StreamBuilder().info("sck=4000000, ick=1000").index(0, 0)
      .cell(0x20).cell(0x100).cell(0x1234)
    if (indexes > 1) b.index(0, 200)
    b.cell(0x10040).cell(0x50)
    if (indexes > 2) b.index(0, 200 + secondRevTicks)
    b.cell(0x60).cell(0x70).read(10).streamEnd(0).end()
  }

  @Test def decodesRevolutionsScaledToTheTargetRpm(): Unit = {
    val cells = new StreamDecoder().readAndDecode(stream().file(), 250).get
    assertEquals(Seq((1, 3), (3, 5)), cells.revolutionRanges)
    // Samples over the 4 MHz clock give seconds, then scale by 300/250: 0x20 is 8 µs as measured
    // and 9.6 µs at 250 rpm.
    val expected = Array(0x20, 0x100, 0x1234, 0x10040, 0x50, 0x60, 0x70).map(_ / 4e6 * 300 / 250)
    assertArrayEquals(expected, Array.tabulate(cells.length)(cells(_)), 1e-15)
  }

  @Test def rejectsUnevenRevolutionsAndASingleIndex(): Unit = {
    val decoder = new StreamDecoder()
    assertTrue(decoder.readAndDecode(stream(199).file(), 300).isDefined)
    // A second revolution of 199 ticks, about 301.5 rpm, is kept; one of 198 ticks, about 303 rpm,
    // is rejected.
    assertEquals(None, decoder.readAndDecode(stream(198).file(), 300))
    assertEquals(None, decoder.readAndDecode(stream(indexes = 1).file(), 300))
  }
}
