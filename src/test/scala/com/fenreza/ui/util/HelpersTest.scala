/*
 * Tests the small helpers: Format's first flag and modified check, Param's option text and
 * equality, Streams.transfer and the Java version check.
 */
package com.fenreza.ui.util

import java.io.{ByteArrayInputStream, ByteArrayOutputStream}

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import com.fenreza.ui.domain.{Flag, Format, Good, Severity}
import com.fenreza.ui.params.Param

class HelpersTest {
  @Test def formatTakesTheFirstFlagByOrder(): Unit = {
    val first = new Flag(new Severity(1))
    def format(flags: Set[Flag], modified: Int) = new Format("MFM", Good, flags, modified) {}
    // The set holds the flags in no given order, yet the one of order 1 must come back.
    assertEquals(Some(first), format(Set(new Flag(new Severity(3)), first, new Flag(new Severity(2))), 0).firstFlag)
    assertEquals(None, format(Set(), 0).firstFlag)
    assertFalse(format(Set(), 0).modified)
    assertTrue(format(Set(), 2).modified)
  }

  @Test def paramJoinsOptionAndValue(): Unit = {
    assertEquals("-f1", new Param("f", 1).param)
    assertEquals(new Param("f", "1", "one"), Param("f", "1"))
    // The hash ignores the third argument and treats the value 1 and the text "1" alike.
    assertEquals(new Param("f", 1, "one").hashCode, new Param("f", "1", "other").hashCode)
    assertNotEquals(Param("f", "1"), Param("f", "2"))
  }

  @Test def transferCopiesAndClosesBothStreams(): Unit = {
    var closed = 0
    val in = new ByteArrayInputStream(Array.tabulate[Byte](3000)(_.toByte)) { override def close(): Unit = closed += 1 }
    val out = new ByteArrayOutputStream { override def close(): Unit = closed += 1 }
    Streams.transfer(in, out)
    assertArrayEquals(Array.tabulate[Byte](3000)(_.toByte), out.toByteArray)
    // Each stream's close adds one, so both must be closed exactly once.
    assertEquals(2, closed)
  }

  @Test def java17IsNotCompatible(): Unit = assertFalse(JavaVersion.isCompatibleJava)
}
