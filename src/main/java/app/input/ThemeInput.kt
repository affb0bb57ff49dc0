package app.input

import app.core.context.k
import app.core.context.l

// Every field defaults to an undefined input
data class ThemeInput(
  val style: k<String?> = k(null, false),
  val primaryColor: k<String?> = k(null, false),
  val secondaryColor: k<String?> = k(null, false),
  val tertiaryColor: k<String?> = k(null, false),
  val primaryFont: k<String?> = k(null, false),
  val secondaryFont: k<String?> = k(null, false),
  val tertiaryFont: k<String?> = k(null, false),
  val isFramed: k<Boolean?> = k(null, false),
  val transition: k<String?> = k(null, false)
) : l
