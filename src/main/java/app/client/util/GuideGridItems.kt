package app.client.util

import app.fragments.HomeGuideItem
import app.guide.model2.GuideGridItem
import app.util.ViewUtils

/** The grid entry of a fetched guide with its cover sized width x height (the search results' form of ViewUtils.toGuideGridItem). */
fun HomeGuideItem.getResizedUrl(width: Int, height: Int): GuideGridItem = ViewUtils.toGuideGridItem(this, width, height)
