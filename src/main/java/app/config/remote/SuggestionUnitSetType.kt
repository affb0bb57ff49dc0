package app.config.remote

import com.google.gson.reflect.TypeToken

/** Captures the generic type of the unit set for Gson */
internal class SuggestionUnitSetType : TypeToken<Set<String>>()
