package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g

class LocalStepInputMarshaller(
    val input: LocalStepInput
) : f {
  /**
   * Always throws NullPointerException; input is never read and writer never touched.
   */
  override fun a(writer: g) {
    throw NullPointerException()
  }
}
