/*
 * Texture values whose rawValue is the lowercase wire string that GuideStyleInputMarshaller sends.
 */
package app.input

enum class GuideTexture(val rawValue: String) {
    ZIGZAG("zigzag"),
    DOTS("dots"),
    PINSTRIPES("pinstripes"),
    CUBES("cubes"),
    WAVES("waves"),
    SPRINKLES("sprinkles"),
    HONEYCOMB("honeycomb"),
    UNKNOWN__("UNKNOWN__");companion object
}
