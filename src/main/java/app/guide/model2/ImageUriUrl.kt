package app.guide.model2

/** The image's URL at the guide cover thumbnail size ("" when there is none). */
fun ImageUri.url(): String = getImageUrl()
