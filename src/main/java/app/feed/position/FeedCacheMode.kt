/*
 * Three named modes, None, Cache and CacheAndBroadcast, with no behaviour of their own.
 */
package app.feed.position

enum class FeedCacheMode {
  None,
  Cache,
  CacheAndBroadcast,
}
