package com.fenreza.dtc

class CStreamDecoder extends CStreamDecoder_h {
  import Types._
  import StdLib._
  import c2commH._
  import c2e._
  import c2ot._
  import c2SER._
  import KFDecode_h._
  import kfe._

  def executableName = "dtc"

  /**
   * Init
   *
   * Initializes a Decoder. Must be called once for every new stream.
   *
   * @param strbuf   The buffer containing the stream.
   * @param strsize  The size of the stream (cannot be larger than the buffer size).
   */
  def Init(strbuf: Bytes, strsize: Int) = {
    // Init decoder
    cellcount = 0
    indexcount = 0
    infocount = 0

    statdatacnt = 0
    statdatatime = 0
    statdataupdate = 0
  
    // Init buffer
    streambuf = null
    streamsize = 0
  
    streambuf = strbuf
    streamsize = strsize
  }
  /**
   * AllocIndex
   *
   * Reallocates memory for the index list if needed.
   *
   * @param maxsize  The number of items needed.
   */
  def AllocIndex(maxsize: Int) {
    if (indexsize < maxsize) {
      // The 16 extra slots avoid reallocating on every index. For example, a first call with 1
      // allocates 17.
      val newsize = maxsize + 16
      val newindex = new Array[StreamIndex](newsize)
      val oldcount = indexcount
      if (oldcount != 0) memcpy(newindex, index, oldcount)
      indexsize = 0
      indexcount = 0
      index = null
      index = newindex
      indexsize = newsize
      indexcount = oldcount
    }
  }
  /**
   * AllocInfo
   *
   * Reallocates memory for the info buffer if needed.
   *
   * @param maxsize  The buffer size needed.
   */
  def AllocInfo(maxsize: Int) {
    if (infosize < maxsize) {
      val newsize = maxsize + 512
      val newinfo = new Bytes(new Array[Byte](newsize))
      val oldcount = infocount
      if (oldcount) memcpy(newinfo.data, infobuffer.data, oldcount)
      infosize = 0
      infocount = 0
      infobuffer = null
      infobuffer = newinfo
      infosize = newsize
      infocount = oldcount
    }
  }
  /**
   * Decode
   *
   * Fully decodes a stream and extracts all needed information.
   *
   * @return A CStreamDecoder error code.
   */
  def Decode(): Int = {
    var res = DecodeData()
    if (res == kfeOk) res = {
      // Index cells
      if (indexcount) if (cellcount) {
        var icell = 0; var cellpos = 0L; var lasttime = 0L
        var streampos = index(0).streampos
        for (i <- 0 until cellcount) {
          cellpos += cellbuffer(i)
          // This reads the stream position of the following cell. For the last cell it reads the
          // trailing slot that DecodeData fills after its loop.
          if (sposbuffer(i+1) >= streampos) {
            if (icell < indexcount) {
              index(icell).cellpos = i + 1
              // The interval counts the cells since the previous index, plus this index's timer,
              // minus the previous index's timer. For example, 500 + 1200 - 1000 gives 700.
              index(icell).indextime = cellpos + index(icell).timer - lasttime
              lasttime = index(icell).timer; icell += 1
              streampos = if (icell < indexcount) index(icell).streampos else 0
              cellpos = 0
            }
          }
        }
        if (icell < indexcount) kfeStrMissingIndex
        else {
          val cell = index(icell-1).cellpos
          // The last index refers to the trailing cell, so count it as well
          if (cell >= cellcount) cellcount += 1
          kfeOk
        }
      } else kfeOk
      else kfeOk
    }
    return res
  }
  /**
   * DecodeData
   *
   * Extracts stream information and decodes all cell data from a Stream.
   *
   * @return The CStreamDecoder error code.
   */
  private def DecodeData(): Int = {

    var streampos, stoppos, cellact, laststreampos: Long = 0
    var streamres = c2SEROk
    var cellnew, elen: Int = 0

    // Ensure enough cells are allocated in the caches.
    val needed = streamsize + 1
    // Each cell takes at least one byte, so streamsize cells plus the trailing slot always fit.
    if (cellsize < needed) {
      cellsize = 0; cellcount = 0; cellbuffer = null; sposbuffer = null
      cellbuffer = new Array[Long](needed); sposbuffer = new Array[Long](needed)
      cellsize = needed
    }
      
    val buf = streambuf
    val rlen = streamsize.toLong
    
    cellcount = 0; indexcount = 0
    statdatacnt = 0; statdatatime = 0; statdataupdate = 0
    // An empty stream succeeds with zero cells, and no End marker is required.
    if (rlen == 0L) return kfeOk

    // Extract cell information from stream buffer
    var msg: C2OOBMessage = null
    var end = false
    var pos = 0
    while ((!end) && (pos < rlen)) {
      val enc = buf(pos)
      if   (c2eNop1 == enc) { elen = 1 }
      else if (c2eNop2 == enc) { elen = 2 }
      else if (c2eNop3 == enc) { elen = 3 }
      else if (c2eOverflow16 == enc) { elen = 1 }
      else if (c2eValue16 == enc) { elen = 3 }
      else if (c2eOOB == enc) {
        msg = C2OOBMessage.decode(buf, pos)
        elen = sizeof[C2OOBHdr]
        // The body size is used only when a full 4-byte header remains and the message is not End.
        // Otherwise only the header is consumed, and a short tail is reported by the length check
        // below.
        if ((rlen - pos) >= elen && msg.header.`type` != c2otEnd) {
          // A negative size would shrink elen and move pos backwards, so it is rejected.
          if (msg.header.size < 0) return kfeStrInvalidOOB
          elen += msg.header.size
        }
      }
      else if (enc >= c2eSample) elen = 1
      else if (enc >= c2eValue) return kfeStrInvalidCode
      else elen = 2

      if ((rlen - pos) < elen) return kfeStrMissingData

      cellnew = 0
      // An overflow adds 0x10000 without closing a cell. The carry is kept in cellact and joins
      // the next value.
      if (c2eOverflow16 == enc) cellact += 0x10000
      else if (c2eValue16 == enc) { cellact += (buf(pos + 1) << 8) | buf(pos + 2); cellnew = 1 }
      else if (enc >= c2eSample) { cellact += enc; cellnew = 1 }
      else if (enc < c2eValue) { cellact += (enc << 8) | buf(pos + 1); cellnew = 1 }

      if (enc != c2eOOB) {
        if (cellnew) {
          cellbuffer(cellcount) = cellact
          sposbuffer(cellcount) = streampos
          cellcount += 1
          cellact = 0
        }
        // Only in-band bytes advance streampos. This keeps it comparable with the positions
        // reported in Index, StreamRead and StreamEnd messages.
        streampos += elen
      }
      else {
        // Out-of-band Message.
        var ds = 0L
        (msg.header.`type`: @unchecked) match {
          case `c2otInfo` =>
            // String information. Add to current string buffer
            if (msg.header.size) {
              // Room for the message, the extra byte of ", " that replaces the previous 0 terminator,
              // and the new terminator. For example, "abc\0" followed by "de" gives "abc, de\0".
              AllocInfo(infocount + msg.header.size + 2)
              if (infocount) {
                // Replace the previous terminator with ", "
                infocount -= 1; infobuffer(infocount) = ','.toByte; infocount += 1
                infobuffer(infocount) = ' '.toByte; infocount += 1
              }
              memcpy(infobuffer.data, infocount, buf.data, pos + sizeof[C2OOBHdr], msg.header.size)
              infocount += msg.header.size
              // Drop trailing zero bytes and terminate the string with a single 0
              var t = false
              // Trailing zeros are stripped only back to the first non-zero byte, so the earlier
              // ", " is never removed.
              while (infocount && !t)
                if (infobuffer(infocount - 1)) t = true else infocount -= 1
              infobuffer(infocount) = 0x00
              infocount += 1
            }

          case `c2otIndex` =>
            // Index. Save in list
            AllocIndex(indexcount + 1)
            index(indexcount) = new StreamIndex
            index(indexcount).streampos = msg.data.index.streampos
            index(indexcount).timer = msg.data.index.timer
            index(indexcount).systime = msg.data.index.systime
            index(indexcount).cellpos = 0
            index(indexcount).indextime = 0
            index(indexcount).preictime = 0
            index(indexcount).postictime = 0
            indexcount += 1
            stoppos = msg.data.index.streampos

          case `c2otStreamRead` =>
            // ValueReadInfo. Save current stream position for later reference
            if (streampos != msg.data.read.streampos) return kfeStrWrongPosition
            // ds is the number of stream bytes since the previous StreamRead. Reads with no new
            // bytes are left out of the statistics.
            ds = streampos - laststreampos
            laststreampos = streampos
            if (ds != 0) {
              // Update stream stats
              statdatacnt += ds
              statdatatime += msg.data.read.trtime
              statdataupdate += 1
            }

          case `c2otStreamEnd` =>
            // StreamEnd. Reached end of stream, save result code for later
            streamres = msg.data.end.result
            // The end position is checked only when the controller reports success.
            if ((streamres == c2SEROk) && (streampos != msg.data.end.streampos)) return kfeStrWrongPosition

          case `c2otEnd` =>
            // EOF. No more messages from controller
            end = true

          case _ =>
            return kfeStrInvalidOOB
        }
      }
      pos += elen
    }
    // Store the trailing cell value
    cellbuffer(cellcount) = cellact
    sposbuffer(cellcount) = streampos
    // Check results. warn if res!=ok.
    (streamres: @unchecked) match {
      case `c2SEROk` => {}
      case `c2SERBuffer` => return kfeStrDevBuffer
      case `c2SERIndexTimeout` => return kfeStrDevIndex
      case _ => return kfeStrTransfer
    }
    // If no EOF was found, abort
    if (!end) return kfeStrMissingEnd
    // The last index must not point past the decoded data.
    if (stoppos != 0 && streampos < stoppos) return kfeStrIndexReference

    kfeOk
  }
  /**
   * GetStreamStats
   *
   * Calculates performance statistics for the stream collected by FenreZa.
   * Decode() should be called before using this method.
   */
  def GetStreamStats(cs: CellStat) = {
    if (statdatatime == 0) cs.avgbps = 0.0
    else {
      // For example, 12000 bytes over 100 time units gives 120000.
      val d: Double = statdatacnt * 1000.0
      cs.avgbps = d / statdatatime
    }
  }
}

object CStreamDecoder {
  import java.{lang => j}
  import j.Double.doubleToLongBits
  import j.Float.floatToIntBits
  import j.Integer.rotateLeft

  def mix(hash: Int, data: Int): Int = {
    var x = data
    x *= 0xcc9e2d51
    x = rotateLeft(x, 15)
    x *= 0x1b873593
    x ^= hash
    x = rotateLeft(x, 13)
    x * 5 - 0x19ab949c
  }

  def finalizeHash(hash: Int, length: Int): Int = {
    var h = hash ^ length
    h ^= h >>> 16
    h *= 0x85ebca6b
    h ^= h >>> 13
    h *= 0xc2b2ae35
    h ^= h >>> 16
    h
  }

  def longHash(lv: Long): Int =
    // Values that fit in an Int hash to themselves, so equal numbers of different boxed types hash
    // alike.
    if (lv.toInt == lv) lv.toInt
    else (lv ^ (lv >>> 32)).toInt

  def doubleHash(dv: Double): Int = {
    val iv = dv.toInt
    // An integral double hashes like the Int of the same value, so 3.0 gives 3.
    if (iv == dv) return iv
    val lv = dv.toLong
    if (lv == dv) return longHash(lv)
    val fv = dv.toFloat
    if (fv == dv) floatToIntBits(fv)
    else {
      val bits = doubleToLongBits(dv)
      (bits ^ (bits >>> 32)).toInt
    }
  }

  def floatHash(fv: Float): Int = {
    val iv = fv.toInt
    if (iv == fv) return iv
    val lv = fv.toLong
    if (lv == fv) (lv ^ (lv >>> 32)).toInt
    else floatToIntBits(fv)
  }

  def anyHash(x: AnyRef): Int =
    // A null reference hashes to 0.
    if (x eq null) 0
    else x match {
      case l: j.Long   => longHash(l)
      case d: j.Double => doubleHash(d)
      case f: j.Float  => floatHash(f)
      case o => o.hashCode
    }
}
