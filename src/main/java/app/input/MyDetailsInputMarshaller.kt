package app.input

import b.e.a.i.w.f
import b.e.a.i.w.g

class MyDetailsInputMarshaller(
    val input: MyDetailsInput
) : f {
  /**
   * username and name are written on every call. Every later field is written only when its b is
   * true; otherwise its key is left out entirely.
   */
  override fun a(writer: g) {
    writer.a("username", input.username)
    writer.a("name", input.name)
    if (input.bio.b) {
      writer.a("bio", input.bio.a)
    }
    if (input.link.b) {
      writer.a("link", input.link.a)
    }
    if (input.instagram.b) {
      writer.a("instagram", input.instagram.a)
    }
    if (input.youtube.b) {
      writer.a("youtube", input.youtube.a)
    }
    if (input.facebook.b) {
      writer.a("facebook", input.facebook.a)
    }
    if (input.snapchat.b) {
      writer.a("snapchat", input.snapchat.a)
    }
    if (input.pinterest.b) {
      writer.a("pinterest", input.pinterest.a)
    }
    if (input.twitter.b) {
      writer.a("twitter", input.twitter.a)
    }
    if (input.tiktok.b) {
      writer.a("tiktok", input.tiktok.a)
    }
    if (input.photoUrl.b) {
      writer.a("photoUrl", input.photoUrl.a)
    }
  }
}
