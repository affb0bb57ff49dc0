package app.hashtag

suspend fun HashtagViewModel.setFollowingTag(
    follow: Boolean,
    tag: String
) {
    val result = if (!follow) {
        hashtagRepository.getFollowerIds(tag)
    } else {
        hashtagRepository.getGuideTags(tag)
    }

    result.run {
        onData { updateFollowingTags(it) }
        onError { postError(it) }
    }

    // Set to the requested value whatever the result; the save is not awaited.
    followingState.j(follow)
}
