package com.valrivel.media.image

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.os.ParcelFileDescriptor
import app.glide.AssetFileDescriptorLoaderFactory
import app.glide.InputStreamLoaderFactory
import app.glide.ParcelFileDescriptorLoaderFactory
import b.g.a.c
import b.g.a.q.a
import com.bumptech.glide.Registry
import java.io.InputStream

/**
 * Registers the app's String model loaders with Glide
 */
class ValrivelGlideModule : a() {

    override fun b(context: Context, glide: c, registry: Registry) {
        // One factory per data type, so a String model can load as an InputStream,
        // ParcelFileDescriptor or AssetFileDescriptor.
        registry.g(String::class.java, InputStream::class.java, InputStreamLoaderFactory())
        registry.g(String::class.java, ParcelFileDescriptor::class.java, ParcelFileDescriptorLoaderFactory())
        registry.g(String::class.java, AssetFileDescriptor::class.java, AssetFileDescriptorLoaderFactory())
    }
}
