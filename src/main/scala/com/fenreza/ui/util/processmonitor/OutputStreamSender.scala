package com.fenreza.ui.util.processmonitor

import java.io._
import com.fenreza.ui.util.reactor.{DefaultReactor, Reactor}

/**
 * Writes the tool's input to out, and reports a failed write to events as a ProcessException.
 */
final class OutputStreamSender(out: OutputStream, events: Reactor[ProcessEvent]) extends DefaultReactor[Any] {

  // runs the operation directly on the calling thread
  override def execute(op: => Unit): Unit = {
    op
  }

  def act = {

    val writer = new BufferedWriter(new OutputStreamWriter(out))
    var more = true

    loopWhile(more) {
      receive {
        // Writes the line as given with no separator added, and flushes so each input reaches the
        // stream at once.
        case SendInput(line) => try {
          writer.write(line)
          writer.flush
        } catch {
          case e: IOException => events ! ProcessException(e)
        }
        // Ends the loop after closing the writer.
        case Finish =>
          writer.flush
          writer.close
          more = false
      }
    }
  }
}
