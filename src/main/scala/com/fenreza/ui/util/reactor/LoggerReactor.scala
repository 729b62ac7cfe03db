/*
 * Logs process-monitor events to an optional writer, one line per command, output or error line,
 * flushing after each. An exception's stack trace goes to the same writer, and a finish event
 * appends a localized message if the process failed, then closes and drops the writer. IO failures
 * are printed, not propagated, so the loop keeps running.
 */
package com.fenreza.ui.util.reactor

import com.fenreza.ui.util.{Preferences, ResourceBundle, processmonitor}
import processmonitor.{ProcessError, ProcessException, ProcessFinished, ProcessOutput, ProcessStarted}

import java.io.{ IOException, PrintWriter, Writer }

private[util] final class LoggerReactor extends DefaultReactor[processmonitor.ProcessEvent] {
  import LoggerReactor._

  val prefs = Preferences()
  val errorBundle = ResourceBundle.fetch("errors")
  /**
   * While None, every write, trace and close below does nothing.
   */
  var out: Option[Writer] = None

  def execute(op: => Unit) = op

  def write(line: String) = doAndCatch {
    out foreach { w =>
      w.write(line)
      w.write(System.getProperty("line.separator"))
      w.flush()
    }
  }

  def act() = loop {
    receive {
      case ProcessStarted(cmd) => write(cmd)
      case ProcessOutput(line) => write(line)
      case ProcessError(line) => write(line)
      case ProcessException(e: Exception) => doAndCatch {
        if (out.isDefined) out foreach { w => e.printStackTrace(new PrintWriter(w)) }
      }
      case ProcessFinished(isOk) => doAndCatch {
        if (!isOk) out foreach { _.write(errorBundle("abnormal-process-end")) }
        out foreach { _.close() }
        // Clearing it makes later events no-ops until a new writer is assigned.
        out = None
      }
    }
  }
}

object LoggerReactor {
  // Runs the block, printing any IOException instead of propagating it.
  def doAndCatch(block: => Unit) = {
    try {
      block
    } catch {
      case ioe: IOException => ioe.printStackTrace()
    }
  }
}
