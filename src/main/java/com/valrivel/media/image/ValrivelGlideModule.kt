/*
 * Registers three Glide model loaders keyed on String, so a String model can be loaded as an
 * InputStream, ParcelFileDescriptor or AssetFileDescriptor through the app's own factories.
 */
package com.valrivel.media.image

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.os.ParcelFileDescriptor
import app.glide.AssetFileDescriptorLoaderFactory
import app.glide.InputStreamLoaderFactory
import app.glide.ParcelFileDescriptorLoaderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.Registry
import java.io.InputStream

/**
 * Registers the app's String model loaders with Glide
 */
class ValrivelGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // prepend places each factory ahead of Glide's default loaders for the same model and data
        // class, so these are tried first.
        registry.prepend(String::class.java, InputStream::class.java, InputStreamLoaderFactory())
        registry.prepend(String::class.java, ParcelFileDescriptor::class.java, ParcelFileDescriptorLoaderFactory())
        registry.prepend(String::class.java, AssetFileDescriptor::class.java, AssetFileDescriptorLoaderFactory())
    }
}
