package app.hashtag

suspend fun HashtagViewModel.isFollowingTag(
    tag: String
) {
    // Use the tags cached on the stored user when present
    sessionStorage.getUser()?.let {
        val followingTags = it.followingTags
        // A cached list, even an empty one, skips the fetch.
        if (followingTags != null) {
            followingState.j(containsTag(followingTags, tag))
            return
        }
    }

    (hashtagRepository.getSavedGuideIds()).run {
        onData { ids ->
            followingState.j(containsTag(ids, tag))
            // The ids are cached on the user for later checks.
            updateFollowingTags(ids)
        }
        onEmpty {
            followingState.j(false)
        }
        onError { postError(it) }
    }
}
