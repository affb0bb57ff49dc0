/*
 * Holds a guide theme's style, colors, fonts, framing and transition for a GraphQL input object.
 * Every field is optional, and ThemeInputMarshaller serializes the theme.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// Every field defaults to an undefined input
data class ThemeInput(
  val style: Input<String?> = Input.absent(),
  val primaryColor: Input<String?> = Input.absent(),
  val secondaryColor: Input<String?> = Input.absent(),
  val tertiaryColor: Input<String?> = Input.absent(),
  val primaryFont: Input<String?> = Input.absent(),
  val secondaryFont: Input<String?> = Input.absent(),
  val tertiaryFont: Input<String?> = Input.absent(),
  val isFramed: Input<Boolean?> = Input.absent(),
  val transition: Input<String?> = Input.absent()
) : InputType {
    /**
     * Each call returns a fresh ThemeInputMarshaller wrapping this instance.
     */
    override fun marshaller(): InputFieldMarshaller = ThemeInputMarshaller(this)
}
