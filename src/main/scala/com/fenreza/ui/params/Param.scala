package com.fenreza.ui.params

/**
 * An executable parameter consisting of an option and a value.
 */
class Param(option: String, value: Any, desc: String) {
  /**
   * The two-argument form sets desc automatically, so only toString differs from the
   * three-argument form.
   */
  def this(option: String, value: Any) = this(option, value, Predef.getClass.getSimpleName)
  def param = "-" + option + value
  override def toString = desc
  /**
   * Equality and hashing use only the "-option+value" string and ignore desc. For example, option
   * "f" and value 1 both give "-f1".
   */
  override def hashCode() = param.hashCode
  override def equals(obj: scala.Any) = obj match {
    case that: Param => that.param == this.param
    case _ => false
  }
}

object Param {
  def apply(option: String, value: String) = new Param(option, value)
}//object
