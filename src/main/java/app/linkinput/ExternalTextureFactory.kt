package app.linkinput

import app.gif.render.BitmapRenderer

// 3553 is GL_TEXTURE_2D
internal inline fun ExternalTextureFactory(): BitmapRenderer = BitmapRenderer(3553, false)
