/*
 * Assigns the kfe codes through ipp calls that run once, in written order, when the object is
 * first used; adding or dropping any call shifts every later code.
 */
package com.fenreza.dtc
import Types._

object kfe {
  val kfeOk = ipp(0)
  // codes without a name here, taken only to keep the numbering of the ones below
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  /**
   * Scala runs ipp() once for each listed name, so these ten names take consecutive calls, the
   * 36th to 45th after ipp(0).
   */
  val kfeStrMissingData, kfeStrInvalidCode, kfeStrWrongPosition, kfeStrIndexReference,
    kfeStrDevBuffer, kfeStrDevIndex, kfeStrTransfer, kfeStrInvalidOOB, kfeStrMissingEnd,
    kfeStrMissingIndex = ipp()
  ipp()
  val kfeCellBadRPM, kfeCellMissingIndex = ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp(); ipp(); ipp(); ipp()
  ipp(); ipp()
}
