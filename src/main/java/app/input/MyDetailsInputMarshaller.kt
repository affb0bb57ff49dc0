/*
 * Serialises a MyDetailsInput field by field into the writer, always sending username and name and
 * sending each optional field only when it was supplied.
 */
package app.input

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class MyDetailsInputMarshaller(
    val input: MyDetailsInput
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // Written unconditionally because both are non-null constructor parameters.
    writer.writeString("username", input.username)
    writer.writeString("name", input.name)
    // An absent Input is skipped, so the field is left out entirely; a defined Input is written
    // even when its value is null, and that null is passed to the writer.
    if (input.bio.defined) {
      writer.writeString("bio", input.bio.value)
    }
    if (input.link.defined) {
      writer.writeString("link", input.link.value)
    }
    if (input.instagram.defined) {
      writer.writeString("instagram", input.instagram.value)
    }
    if (input.youtube.defined) {
      writer.writeString("youtube", input.youtube.value)
    }
    if (input.facebook.defined) {
      writer.writeString("facebook", input.facebook.value)
    }
    if (input.snapchat.defined) {
      writer.writeString("snapchat", input.snapchat.value)
    }
    if (input.pinterest.defined) {
      writer.writeString("pinterest", input.pinterest.value)
    }
    if (input.twitter.defined) {
      writer.writeString("twitter", input.twitter.value)
    }
    if (input.tiktok.defined) {
      writer.writeString("tiktok", input.tiktok.value)
    }
    if (input.photoUrl.defined) {
      writer.writeString("photoUrl", input.photoUrl.value)
    }
  }
}
