/*
 * Carries a user's profile details as one GraphQL input object: username and name must always be
 * given, while every other field is an Input that may be left absent.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MyDetailsInput(
    val username: String,
    val name: String,
    val bio: Input<String>,
    val link: Input<String>,
    val instagram: Input<String>,
    val youtube: Input<String>,
    val facebook: Input<String>,
    val snapchat: Input<String>,
    val pinterest: Input<String>,
    val twitter: Input<String>,
    val tiktok: Input<String>,
    val photoUrl: Input<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = MyDetailsInputMarshaller(this)
}
