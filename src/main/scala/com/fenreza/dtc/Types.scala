package com.fenreza.dtc

import scala.language.implicitConversions

object Types {
  /**
   * A byte buffer whose elements read as unsigned values, 0 to 255.
   */
  final case class Bytes(data: Array[Byte]) {
    def apply(i: Int): Int = data(i) & 0xff
    def update(i: Int, b: Byte): Unit = data(i) = b
  }

  private var counter = 0

  /**
   * Enum counter: ipp(n) restarts the numbering at n, and each ipp() gives the next number.
   */
  def ipp(n: Int): Int = { counter = n; counter }
  def ipp(): Int = { counter += 1; counter }

  /**
   * A non-zero number counts as true.
   */
  implicit def intToBoolean(i: Int): Boolean = i != 0
}
