package com.fenreza.dtc

import Types._

object c2commH {
  /**
   * The 4-byte out-of-band header: 0x0D, the message type, and the body size (16-bit little-endian).
   */
  final class C2OOBHdr(val `type`: Int, val size: Int)

  final class C2OOBIndex(val streampos: Long, val timer: Long, val systime: Long)
  final class C2OOBStreamRead(val streampos: Long, val trtime: Long)
  final class C2OOBStreamEnd(val streampos: Long, val result: Long)

  /**
   * The message body read as each message type's fields, every one a 32-bit little-endian value.
   */
  final class C2OOBData(val index: C2OOBIndex, val read: C2OOBStreamRead, val end: C2OOBStreamEnd)

  final class C2OOBMessage(val header: C2OOBHdr, val data: C2OOBData)

  object C2OOBMessage {
    /**
     * Reads the message at pos. Bytes past the end of the buffer read as 0, so a stream cut short
     * decodes without throwing and its length is checked by the caller.
     */
    def decode(buf: Bytes, pos: Int): C2OOBMessage = {
      def at(i: Int): Long = if (i < buf.data.length) buf(i) else 0
      def word(n: Int): Long = {
        val i = pos + 4 + 4 * n
        at(i) | (at(i + 1) << 8) | (at(i + 2) << 16) | (at(i + 3) << 24)
      }
      val header = new C2OOBHdr(at(pos + 1).toInt, (at(pos + 2) | (at(pos + 3) << 8)).toInt)
      val (w0, w1, w2) = (word(0), word(1), word(2))
      new C2OOBMessage(header, new C2OOBData(new C2OOBIndex(w0, w1, w2),
        new C2OOBStreamRead(w0, w1), new C2OOBStreamEnd(w0, w1)))
    }
  }
}
