/*
 * Maps each texture style one-to-one onto the matching GuideTexture constant.
 */
package app.selredex.entity

import app.input.GuideTexture

enum class TextureStyle {
    Zigzag,
    Dots,
    Pinstripes,
    Cubes,
    Waves,
    Sprinkles,
    Honeycomb;

    fun toTextureType(): GuideTexture {
        // The when has no else branch, so adding a style fails compilation until it gets a mapping
        // here.
        return when (this) {
            Zigzag -> GuideTexture.ZIGZAG
            Dots -> GuideTexture.DOTS
            Pinstripes -> GuideTexture.PINSTRIPES
            Cubes -> GuideTexture.CUBES
            Waves -> GuideTexture.WAVES
            Sprinkles -> GuideTexture.SPRINKLES
            Honeycomb -> GuideTexture.HONEYCOMB
        }
    }
}
