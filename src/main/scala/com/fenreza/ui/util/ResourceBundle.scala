package com.fenreza.ui.util

/**
 * The texts of a properties file on the classpath, by key.
 */
final class ResourceBundle(bundle: java.util.ResourceBundle) {
  def apply(key: String): String = bundle.getString(key)
}

object ResourceBundle {
  def fetch(name: String) = new ResourceBundle(java.util.ResourceBundle.getBundle(name))
}
