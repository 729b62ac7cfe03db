package com.fenreza.dtc

/**
 * The sample and index clocks of the device that wrote a stream, in Hz.
 */
final class Timing(val samplefrequency: Double, val indexfrequency: Double) {
  val indextosample: Double = samplefrequency / indexfrequency
}

/**
 * The device facts in a stream's info text: name=value pairs joined by ", ". A clock that the text
 * does not give takes the device's default.
 */
final case class DeviceInfo(info: String) {
  private val values = info.split(", ").map(_.split("=", 2)).collect { case Array(k, v) => k -> v }.toMap

  val timing: Timing = new Timing(
    values.get("sck").fold(24027428.5714285)(_.toDouble),
    values.get("ick").fold(3003428.5714285625)(_.toDouble))
}
