/*
 * Shows a list of songs, each row with its name, a description formatted from tempo and style, and
 * an icon whose selected state follows the wrapper's playing flag. Callers fill the public songs
 * list and then notify the adapter. Each bind reads the wrapper at that position and sets the
 * click listeners again, so a recycled row reports the song it is showing now.
 */
package app.evnevia

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.guide.model2.Song
import app.util.inflate
import com.valrivel.android.R

/**
 * Binds SongWrapper rows; taps on a row or its select button are reported to the listener with
 * the wrapped Song, and the remove button as a change of the current song.
 */
class SongAdapter(private val onSongSelectedListener: SongAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller owns this list; getItemCount and binding read it directly, so changes appear only
     * after the adapter is notified.
     */
    val songs = mutableListOf<SongWrapper>()

    override fun getItemCount() = songs.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SongViewHolder instances.
        val holder = viewHolder as SongViewHolder
        val song = songs[position]
        holder.itemView.findViewById<TextView>(R.id.name).text = song.song.name
        holder.itemView.findViewById<TextView>(R.id.description).text = holder.itemView.context.getString(R.string.song_item_description, song.song.tempo, song.song.style)
        holder.itemView.tag = false

        holder.root.findViewById<ImageView>(R.id.icon).isSelected = song.playing

        // The remove button is shown only for the song flagged current.
        holder.root.findViewById<AppCompatButton>(R.id.removeButton).visibility = if (song.song.current) VISIBLE else GONE
        holder.root.findViewById<AppCompatButton>(R.id.removeButton).setOnClickListener {
            onSongSelectedListener.let {
                onSongSelectedListener.onSongsChanged()
            }
        }

        // The select button is shown only for a playing song that is not current; for example
        // playing=true with current=true gives GONE, which leaves just the remove button.
        holder.root.findViewById<AppCompatButton>(R.id.selectButton).visibility = if (song.playing and !song.song.current) { VISIBLE } else { GONE }
        holder.itemView.setOnClickListener {
            onSongSelectedListener.run {
                onSongSelected(song.song)
            }
        }

        holder.itemView.findViewById<AppCompatButton>(R.id.selectButton).setOnClickListener {
            onSongSelectedListener.onSongSelected(song.song)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            SongViewHolder(parent.inflate(R.layout.item_song))

    inner class SongViewHolder(val root: View) : RecyclerView.ViewHolder(root)

    /**
     * playing is mutable so a caller can flip it and rebind without replacing the wrapper.
     */
    data class SongWrapper(val song: Song, var playing: Boolean = false)

    interface SongAdapterListener {
        fun onSongsChanged()
        fun onSongSelected(song: Song)
        fun onSongRemoved(song: Song)
        fun onSelectionCleared()
    }
}
