/*
 * TypeToken subclass that keeps the List<String> type so Gson can decode the history.
 */
package app.prefs

import com.google.gson.reflect.TypeToken

class SearchHistoryType : TypeToken<List<String>>()
