package com.fenreza.ui.util

import java.io._

import com.fenreza.dtc.CStreamDecoder_h

/**
 * Uses the system properties to determine the current platform (operating system).
 */
object OperatingSystem {

  /**
   * The port is computed once per run. A 32-bit Mac falls through to Unsupported.
   */
  lazy val port: Port = (platform, arch) match {
    case ("windows", "32") => Windows32
    case ("windows", "64") => Windows64
    case ("mac", "64") => Mac64
    case ("linux", "32") => Linux32
    case ("linux", "64") => Linux64
    case _ => Unsupported
  }

  def isMac = platform == "mac"
  def isLinux = platform == "linux"

  /**
   * Returns the current platform, i.e. Operating System, by inspecting the system properties.
   *
   * @return the first word of the lower-cased os.name property, e.g. windows, mac or linux.
   */
  private def platform = {
    // Keeps only the first word, so "Mac OS X" becomes "mac" and "Windows 10" becomes "windows".
    System.getProperty("os.name").toLowerCase.takeWhile(_ != ' ')
  }

  /**
   * Any os.arch containing "64", such as "amd64" or "x86_64", counts as 64-bit. Every other value
   * counts as 32-bit.
   */
  private def arch = if (System.getProperty("os.arch").toLowerCase.contains("64")) "64" else "32"

  def isOnPath(file: String): Boolean = {
    // A missing PATH variable is treated as an empty one rather than throwing.
    val dirs = Option(System.getenv("PATH")).getOrElse("").split(File.pathSeparator)
    val exists = for (s <- dirs) yield new File(s, file).isFile
    exists.exists(_ == true)
  }

  def inCurrentDir(file: String) = new File(".", file).isFile

  /**
   * Represents the platform-specific executable.
   */
  sealed trait Port {
    /**
     * The name of the executable.
     */
    def executableName: String

    /**
     * The fully-qualified pathname of the local executable if it is externally installed,
     * otherwise just the executable name.
     */
    def executablePath: String

    /**
     * True if the platform requires the executable to be installed separately.
     */
    def requiresExternalInstall: Boolean

    /**
     * True if the executable is installed.
     */
    def isInstalled: Boolean
  }

  sealed trait Linux extends Port { val executableName = "dtc" }
  sealed trait Windows extends Port { val executableName = "dtc.exe" }

  /**
   * Port's executablePath and isInstalled are not defined here, so they must come from the
   * CStreamDecoder_h mixin.
   */
  object Linux32 extends Linux with CStreamDecoder_h {
    def requiresExternalInstall = false
  }

  object Linux64 extends Linux with CStreamDecoder_h {
    def requiresExternalInstall = false
  }

  /*
  On OS X the executable has to be installed separately, at a fixed location.
   */
  object Mac64 extends Port {
    val executableName = "dtc"
    val executablePath = "/usr/local/bin/dtc"
    def requiresExternalInstall = true
    def isInstalled = new File(executablePath).isFile
  }

  object Windows32 extends Windows with CStreamDecoder_h {
    /**
     * This replaces any executablePath from the mixin with the bare name.
     */
    override def executablePath = executableName
    def requiresExternalInstall = false
  }

  object Windows64 extends Windows with CStreamDecoder_h {
    override def executablePath = executableName
    def requiresExternalInstall = false
  }

  object Unsupported extends Port {
    val executableName = "dtc"
    def executablePath = executableName
    def requiresExternalInstall = false
    def isInstalled = false
  }

}//object
