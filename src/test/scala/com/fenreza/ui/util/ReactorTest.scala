/*
 * Tests the reactors that log a tool's events, write input to it and hand messages on to several
 * reactors; each test sends messages with ! after begin.
 */
package com.fenreza.ui.util

import java.io.{ByteArrayOutputStream, File, IOException, OutputStream, StringWriter}
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.Files

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import com.fenreza.ui.util.processmonitor._
import com.fenreza.ui.util.reactor.{CompositeReactor, CreateWriter, LoggerReactor}

class ReactorTest {
  @Test def loggerWritesEventsUntilTheProcessFinishes(): Unit = {
    val file = File.createTempFile("log", ".txt")
    file.deleteOnExit()
    val logger = new LoggerReactor
    val writer = new CreateWriter()(file)
    logger.out = Some(writer)
    logger.begin()
    Seq(ProcessStarted("dtc -f1"), ProcessOutput("out"), ProcessError("err"), ProcessFinished(false),
      ProcessOutput("late")) foreach { logger ! _ }
    val nl = System.lineSeparator
    // Output after ProcessFinished is not logged, and the finish is written as a closing sentence
    // with no line separator after it.
    assertEquals(s"dtc -f1${nl}out${nl}err${nl}The process ended abnormally.",
      new String(Files.readAllBytes(file.toPath), UTF_8))
    // The flush fails, so the logger must have closed the writer once the process finished.
    assertThrows(classOf[IOException], () => writer.flush())
  }

  @Test def senderWritesInputUntilFinish(): Unit = {
    var closed = false
    val out = new ByteArrayOutputStream { override def close(): Unit = closed = true }
    val sender = new OutputStreamSender(out, new LoggerReactor)
    sender.begin()
    Seq(SendInput("a\n"), SendInput("b\n"), Finish, SendInput("c\n")) foreach { sender ! _ }
    // Finish ends the sender: the input sent after it is not written, and the stream is closed.
    assertEquals("a\nb\n", out.toString("UTF-8"))
    assertTrue(closed)
  }

  @Test def senderReportsAFailedWrite(): Unit = {
    val logger = new LoggerReactor
    val log = new StringWriter
    logger.out = Some(log)
    logger.begin()
    val broken = new OutputStream { def write(b: Int): Unit = throw new IOException("pipe closed") }
    new OutputStreamSender(broken, logger).begin() ! SendInput("a\n")
    // The IOException's message must reach the logger's output.
    assertTrue(log.toString.contains("pipe closed"))
  }

  @Test def compositeHandsEachMessageToEveryFork(): Unit = {
    val outs = Seq.fill(2)(new ByteArrayOutputStream)
    val composite = new CompositeReactor[Any](outs.map(new OutputStreamSender(_, new LoggerReactor)): _*)
    composite.begin()
    Seq(SendInput("a"), SendInput("b")) foreach { composite ! _ }
    // Each fork gets both messages, in the order they were sent.
    assertEquals(Seq("ab", "ab"), outs.map(_.toString("UTF-8")))
  }
}
