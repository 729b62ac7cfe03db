/*
 * Opens a file for writing through a buffered writer, replacing any existing contents.
 */
package com.fenreza.ui.util.reactor

import java.io.{ BufferedWriter, File, FileWriter }

private[util] final class CreateWriter extends (File => BufferedWriter) {
  def apply(file: File): BufferedWriter = new BufferedWriter(new FileWriter(file))
}
