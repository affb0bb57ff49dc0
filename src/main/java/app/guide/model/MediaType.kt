package app.guide.model

/** The media kind under its other name; MediaType2 holds the constants. */
typealias MediaType = MediaType2
