package app.config.remote

import com.google.gson.reflect.TypeToken

/** Captures the generic type of the suggestion term list for Gson */
internal class SuggestionTermListType : TypeToken<List<ProductSuggestionRepository.SuggestionTermJsonItem>>()
