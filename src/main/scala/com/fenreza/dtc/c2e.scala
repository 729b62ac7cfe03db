package com.fenreza.dtc

/**
 * In-band codes of a stream. 0x00 to 0x07 start a two-byte cell, 0x0E to 0xFF are one-byte cells.
 */
object c2e {
  val c2eValue = 0x08
  val c2eNop1 = 0x08
  val c2eNop2 = 0x09
  val c2eNop3 = 0x0A
  val c2eOverflow16 = 0x0B
  val c2eValue16 = 0x0C
  val c2eOOB = 0x0D
  val c2eSample = 0x0E
}

/**
 * Out-of-band message types.
 */
object c2ot {
  val c2otStreamRead = 0x01
  val c2otIndex = 0x02
  val c2otStreamEnd = 0x03
  val c2otInfo = 0x04
  val c2otEnd = 0x0D
}

/**
 * Results that a StreamEnd message reports.
 */
object c2SER {
  val c2SEROk = 0L
  val c2SERBuffer = 1L
  val c2SERIndexTimeout = 2L
}
