package com.fenreza.dtc

import java.io.File

/**
 * The README's example: decodes a stream file at an RPM (300 when left out) and prints each
 * revolution's cell range, number of cells and time.
 */
object Example {
  def main(args: Array[String]): Unit = {
    val rpm = if (args.length > 1) args(1).toInt else 300
    new StreamDecoder().readAndDecode(new File(args(0)), rpm) match {
      case Some(cells) =>
        for (((start, end), rev) <- cells.revolutionRanges.zipWithIndex) {
          val ms = (start until end).map(cells(_)).sum * 1000
          println(f"revolution $rev: cells $start to $end, ${end - start} cells, $ms%.3f ms")
        }
      case None => println(s"${args(0)}: the stream could not be decoded")
    }
  }
}
