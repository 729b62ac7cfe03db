/*
 * Checks that the Linux port finds its dtc tool once the file exists in the working directory.
 */
package com.fenreza.ui.util

import java.io.File

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class OperatingSystemTest {
  @Test def linuxPortFindsTheToolInTheWorkingDirectory(): Unit = {
    val port = OperatingSystem.port
    assertSame(OperatingSystem.Linux64, port)
    // Holds only when no dtc is on PATH or in the working directory.
    assertFalse(port.isInstalled)
    val tool = new File("dtc")
    assertTrue(tool.createNewFile())
    try {
      assertTrue(port.isInstalled)
      assertEquals(new File("dtc").getCanonicalPath, new File(port.executablePath).getCanonicalPath)
    } finally tool.delete()
  }
}
