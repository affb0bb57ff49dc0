package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

// Every field defaults to an undefined input
data class ThemeInput(
  val style: Input<String?> = k(null, false),
  val primaryColor: Input<String?> = k(null, false),
  val secondaryColor: Input<String?> = k(null, false),
  val tertiaryColor: Input<String?> = k(null, false),
  val primaryFont: Input<String?> = k(null, false),
  val secondaryFont: Input<String?> = k(null, false),
  val tertiaryFont: Input<String?> = k(null, false),
  val isFramed: Input<Boolean?> = k(null, false),
  val transition: Input<String?> = k(null, false)
) : InputType