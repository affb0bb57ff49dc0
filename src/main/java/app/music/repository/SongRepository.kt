/*
 * Declares the song lookups by mood, genre, URL and home selection, plus the recently used list
 * that callers read and extend.
 */
package app.music.repository

import app.guide.model2.MusicTheme
import app.guide.model2.Song
import app.guide.model2.SongMood

interface SongRepository {

    fun getRecentSongs(): List<Song>

    fun addRecentSong(song: Song)

    fun getSongsByMood(mood: SongMood): List<Song>

    fun getHomeSongs(): List<Song>

    fun getSongByUrl(songUrl: String): Song?

    fun getSongsByGenre(genre: MusicTheme): List<Song>
}
