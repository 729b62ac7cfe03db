package com.fenreza.dtc

import java.io.File
import java.nio.charset.StandardCharsets

import com.fenreza.ui.util.OperatingSystem
import Types._
import KFDecode_h._

/**
 * The stream decoder's state, and the command-line tool that a platform port runs.
 */
trait CStreamDecoder_h {
  var streambuf: Bytes = null
  var streamsize: Int = 0
  var cellbuffer: Array[Long] = null
  var sposbuffer: Array[Long] = null
  var cellsize: Int = 0
  var cellcount: Int = 0
  var index: Array[StreamIndex] = null
  var indexsize: Int = 0
  var indexcount: Int = 0
  var infobuffer: Bytes = null
  var infosize: Int = 0
  var infocount: Int = 0
  var statdatacnt: Long = 0
  var statdatatime: Long = 0
  var statdataupdate: Int = 0

  /**
   * The info text collected from the stream, without its 0 terminator.
   */
  def GetInfo: String =
    if (infocount == 0) "" else new String(infobuffer.data, 0, infocount - 1, StandardCharsets.ISO_8859_1)

  def executableName: String

  /**
   * The executable in the current directory when it is there, else its bare name, which PATH resolves.
   */
  def executablePath: String =
    if (OperatingSystem.inCurrentDir(executableName)) new File(".", executableName).getPath else executableName

  def isInstalled: Boolean = OperatingSystem.isOnPath(executableName) || OperatingSystem.inCurrentDir(executableName)
}
