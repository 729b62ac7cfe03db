package com.fenreza.ui.util

import java.io.{OutputStream, InputStream}

/**
 * Stream utilities.
 */
object Streams {

  /**
   * Both streams are always closed, even when reading or writing throws, so callers must not reuse
   * them afterwards.
   */
  def transfer(is: InputStream, os: OutputStream, bufferSize: Int = 1024) {
    try {
      val buffer = Array.ofDim[Byte](bufferSize)
      var more = true
      while (more) {
        val read = is.read(buffer, 0, bufferSize)
        if (read == -1) more = false
        else os.write(buffer, 0, read)
      }
    } finally {
      is.close()
      os.close()
    }
  }

  /**
   * Reads until data is full or the stream ends, then closes the stream, as transfer does.
   */
  def transferAll(is: InputStream, data: Array[Byte]): Unit = {
    try {
      var pos = 0
      var read = 0
      while (pos < data.length && read != -1) {
        read = is.read(data, pos, data.length - pos)
        if (read > 0) pos += read
      }
    } finally {
      is.close()
    }
  }

}//Streams
