/*
 * Summary of a guide featuring a product: id, title, views and cover.
 */
package app.guide.model2

import app.guide.dto.MediaEntity

data class ProductFeaturingGuide(val id: String, val title: String, val views: Int, val coverMedia: MediaEntity?)
