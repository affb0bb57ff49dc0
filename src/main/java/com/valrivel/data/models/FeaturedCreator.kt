/*
 * Pairs a user with their recent guides, which default to an empty list.
 */
package com.valrivel.data.models

import androidx.annotation.Keep

import app.guide.model2.GuideGridItem

import java.io.Serializable

@Keep
data class FeaturedCreator(
    val user: SkinnyUser,
    val recentGuides: List<GuideGridItem> = listOf()) : Serializable
