package app.prefs

import app.guide.model2.Song
import com.google.gson.reflect.TypeToken

/**
 * Fixes the type argument of TypeToken as List<Song>.
 */
class RecentSearchesType : TypeToken<List<Song>>()
