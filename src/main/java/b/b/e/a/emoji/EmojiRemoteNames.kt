package b.b.e.a.emoji

import app.config.remote.EmojiSuggestionDefaults
import app.config.remote.EmojiSuggestionDefaults.SuggestedEmojiRemote
import app.config.remote.RemoteConfigManager

/** The remote config that holds the emoji suggestions and their limit. */
val EmojiSuggestionDefaults.remoteConfig: RemoteConfigManager get() = remoteConfigManager

/** A suggestion's first level ("l1"): the guide's category. */
val SuggestedEmojiRemote.category: String get() = level1

/** A suggestion's second level ("l2"): the category's subcategory. */
val SuggestedEmojiRemote.subcategory: String? get() = level2
