package app.prefs

import app.guide.model2.Song
import b.m.d.b0.a

/**
 * Fixes the type argument of a as List<Song>.
 */
class RecentSearchesType : a<List<Song>>()
