/*
 * Loads the bundled song catalogue once at construction into a map keyed by lowercased mood name,
 * then answers every lookup from that map and returns copies, so callers never receive the cached
 * Song instances. The recently used list is kept apart, as JSON under one preferences key;
 * getRecentSongs reads it and addRecentSong rewrites it through the private editor extension.
 * Catalogue URLs pass through ServerAddress.of while loading, so getSongByUrl only matches URLs in
 * that form.
 */
package app.music.repository

import android.content.Context
import android.content.SharedPreferences
import app.guide.model2.MusicTheme
import app.guide.model2.Song
import app.guide.model2.SongMood
import app.prefs.AppPrefs
import app.network.ServerAddress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrivel.android.R
import java.util.Locale

class SongRepositoryImpl(
        private val context: Context,
        private val sessionStorage: AppPrefs,
        gson: Gson) : SongRepository {

    /**
     * Keys are mood names lowercased with Locale.US, so every lookup must lowercase SongMood.name
     * the same way to match.
     */
    private val songsByMood = mutableMapOf<String, List<Song>>()

    init {
        // The TypeToken keeps the generic type, so Gson builds Song lists rather than raw maps.
        val type = object : TypeToken<Map<String, ArrayList<Song>>>() {}.type
        context.resources.openRawResource(R.raw.songs).use {
            val listString: String = it.bufferedReader().use { reader -> reader.readText() }
            // A null result, such as from empty JSON, leaves the map empty, and every lookup then
            // returns an empty list or null.
            val songMap: Map<String, List<Song>>? = gson.fromJson(listString, type)
            songMap?.forEach {
                // If two JSON keys differ only in case, the later one replaces the earlier.
                songsByMood.put(it.key.lowercase(Locale.US), it.value.map { song -> song.copy(url = ServerAddress.of(song.url)) })
            }
        }
    }

    override fun getRecentSongs(): List<Song> {
        val savedString = sessionStorage.preferences.getString("RECENTLY_USED_SONGS", null)
        if (savedString != null) {
            val type = object : TypeToken<ArrayList<Song>>() {}.type
            // A stored string that parses to null falls through to the empty list.
            val songsList: List<Song>? = sessionStorage.gson.fromJson(savedString, type)
            songsList?.let {
                return it
            }
        }
        return emptyList()
    }

    override fun addRecentSong(song: Song) {
        val savedString = sessionStorage.preferences.getString("RECENTLY_USED_SONGS", null)
        val type = object : TypeToken<ArrayList<Song>>() {}.type
        val songsList: List<Song>? = if (savedString != null) {
            sessionStorage.gson.fromJson(savedString, type)
        } else {
            null
        }
        // A missing key starts a new list holding just this song.
        if (songsList != null) {
            val mutableSonsList = ArrayList(songsList)
            // Newest first; a song already listed moves to the front, and at most 10 are kept.
            mutableSonsList.add(0, song)
            // Example: saved [A, B, C] plus B gives [B, A, B, C], and distinct keeps the first B,
            // giving [B, A, C]; with 10 saved and a new song, the oldest is dropped.
            sessionStorage.edit { putRecentSongs(mutableSonsList.distinct().take(10)) }
        } else {
            sessionStorage.edit { putRecentSongs(arrayListOf(song)) }
        }
    }

    /** Stores the list as the JSON that getRecentSongs reads back. */
    private fun SharedPreferences.Editor.putRecentSongs(songs: List<Song>): SharedPreferences.Editor =
        putString("RECENTLY_USED_SONGS", sessionStorage.gson.toJson(songs))

    /**
     * An unknown mood gives an empty list.
     */
    override fun getSongsByMood(mood: SongMood): List<Song> = songsByMood[mood.name.lowercase(Locale.US)]?.map { it.copy() } ?: emptyList()

    /**
     * Picks, in this order, the first song whose name contains each case-sensitive fragment;
     * missing moods or unmatched fragments are skipped, so the result holds at most 10 songs.
     */
    override fun getHomeSongs(): List<Song> {
        val homeSongs = mutableListOf<Song>()
        songsByMood[SongMood.Happy.name.lowercase(Locale.US)]?.let { songs ->
            songs.find { it.name.contains("Sweet as") }?.let { homeSongs.add(it) }
            songs.find { it.name.contains("Good Times") }?.let { homeSongs.add(it) }
            songs.find { it.name.contains("Honeydew") }?.let { homeSongs.add(it) }
        }
        songsByMood[SongMood.Epic.name.lowercase(Locale.US)]?.let { songs ->
            songs.find { it.name.contains("A Blink of") }?.let { homeSongs.add(it) }
        }
        songsByMood[SongMood.Funny.name.lowercase(Locale.US)]?.let { songs ->
            songs.find { it.name.contains("Peppy") }?.let { homeSongs.add(it) }
        }
        songsByMood[SongMood.Energetic.name.lowercase(Locale.US)]?.let { songs ->
            songs.find { it.name.contains("Main Street") }?.let { homeSongs.add(it) }
            songs.find { it.name.contains("Day at the Mall") }?.let { homeSongs.add(it) }
            songs.find { it.name.contains("Twiddly") }?.let { homeSongs.add(it) }
        }
        // Happy is looked up a second time so this song lands after the energetic ones.
        songsByMood[SongMood.Happy.name.lowercase(Locale.US)]?.let { songs ->
            songs.find { it.name.contains("Lean with Me") }?.let { homeSongs.add(it) }
        }
        songsByMood[SongMood.Relaxing.name.lowercase(Locale.US)]?.let { songs ->
            songs.find { it.name.contains("Always this") }?.let { homeSongs.add(it) }
        }
        return homeSongs.map { it.copy() }
    }

    override fun getSongByUrl(songUrl: String): Song? {
        // Scans the mood lists in map order and returns a copy of the first exact URL match, so a
        // song filed under two moods comes from whichever mood is reached first.
        val songList: List<List<Song>> = songsByMood.values.toList()
        for (s in songList) {
            for (song in s) {
                if (song.url == songUrl) {
                    return song.copy()
                }
            }
        }
        return null
    }

    override fun getSongsByGenre(genre: MusicTheme): List<Song> {
        // Styles are compared after Locale.US lowercasing; for example, the subtype "Rock" matches
        // the style "ROCK".
        val keys = genre.subtypes.map { it.lowercase(Locale.US) }.toSet()
        // A song filed under several moods appears once per mood, since the results are not
        // deduplicated.
        return songsByMood.flatMap {
            it.value
        }.filter { keys.contains(it.style.lowercase(Locale.US)) }.map { it.copy() }
    }
}
