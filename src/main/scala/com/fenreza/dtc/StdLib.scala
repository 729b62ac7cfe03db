/*
 * C-style helpers: memcpy copies array elements through System.arraycopy, and sizeof maps a type's
 * manifest name to a byte size.
 */
package com.fenreza.dtc

object StdLib {

  def memcpy(dest: AnyRef, source: AnyRef, num: Int): Unit = {
    System.arraycopy(source, 0, dest, 0, num)
  }

  def memcpy(dest: AnyRef, destPos: Int, source: AnyRef, srcPos: Int, num: Int): Unit = {
    System.arraycopy(source, srcPos, dest, destPos, num)
  }

  def sizeof[B: Manifest]: Int = {
    manifest[B].toString() match {
      // Only types whose manifest name ends in $C2OOBHdr match, giving 4; any other type throws a
      // MatchError.
      case x if x.endsWith("$C2OOBHdr") => 4
    }
  }

  private val MAX_PATH = 260
}
