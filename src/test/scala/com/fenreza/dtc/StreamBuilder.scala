package com.fenreza.dtc

import java.io.File
import java.nio.file.Files

import scala.collection.mutable.ArrayBuffer

/**
 * Builds a raw stream: in-band cells, and out-of-band messages that name the current stream position.
 */
final class StreamBuilder {
  private val bytes = ArrayBuffer[Byte]()
  private var streampos = 0L

  def inband(codes: Int*): StreamBuilder = {
    bytes ++= codes.map(_.toByte)
    streampos += codes.length
    this
  }

  /** A cell of the given samples, in the shortest form that holds it, after one overflow code per 0x10000. */
  def cell(samples: Int): StreamBuilder =
    if (samples >= 0x10000) inband(0x0B).cell(samples - 0x10000)
    else if (samples >= 0x0E && samples < 0x100) inband(samples)
    else if (samples < 0x800) inband(samples >> 8, samples & 0xff)
    else inband(0x0C, samples >> 8, samples & 0xff)

  def oob(kind: Int, body: Array[Byte]): StreamBuilder = {
    bytes ++= Seq(0x0D, kind, body.length & 0xff, body.length >> 8).map(_.toByte) ++= body
    this
  }

  def words(values: Long*): Array[Byte] = values.flatMap(v => (0 until 4).map(i => (v >> (8 * i)).toByte)).toArray

  def info(text: String): StreamBuilder = oob(0x04, text.getBytes("US-ASCII"))
  def index(timer: Long, systime: Long): StreamBuilder = oob(0x02, words(streampos, timer, systime))
  def read(trtime: Long): StreamBuilder = oob(0x01, words(streampos, trtime))
  def streamEnd(result: Long): StreamBuilder = oob(0x03, words(streampos, result))
  def end(): StreamBuilder = { bytes ++= Seq.fill(4)(0x0D.toByte); this }

  def toArray: Array[Byte] = bytes.toArray

  def file(): File = {
    val f = File.createTempFile("stream", ".raw")
    f.deleteOnExit()
    Files.write(f.toPath, toArray)
    f
  }
}
