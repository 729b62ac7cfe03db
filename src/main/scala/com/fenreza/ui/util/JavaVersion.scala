/*
 * Prints the running Java version when the object is first used, and tests whether that version
 * string begins with "1.".
 */
package com.fenreza.ui.util

object JavaVersion {
  println("Java Version: " + System.getProperty("java.version"))
  def isCompatibleJava = System.getProperty("java.version").startsWith("1.")
}
