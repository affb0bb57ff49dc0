/*
 * Handles taps on a song row. Kind 0 clears the song's selected flag and reports the deselection;
 * kind 1 starts or stops playback. Both work through the holder's adapter: its listener gets the
 * event, and notifyItemChanged redraws each row whose flags changed, using the position captured
 * at construction.
 */
package unnamed;

import android.view.View;

import app.evnevia.SongViewHolder;
import app.evnevia.SongWrapper;

import java.util.Iterator;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Adapter position of this row, fixed when the listener is built and passed to
     * notifyItemChanged.
     */
    public final int position;
    public final Object holder;
    public final Object item;

    public ItemClickListener(int i, int position, Object holder, Object item) {
        this.kind = i;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((SongWrapper) this.item).song.selected = false;
                ((SongViewHolder) this.holder).adapter.onSongSelectedListener.onSongDeselected();
                ((SongViewHolder) this.holder).adapter.notifyItemChanged(this.position);
                return;
            case 1:
                if (((SongWrapper) this.item).playing) {
                    ((SongViewHolder) this.holder).adapter.onSongSelectedListener.onStopSong();
                    ((SongWrapper) this.item).playing = false;
                    ((SongViewHolder) this.holder).adapter.notifyItemChanged(this.position);
                } else {
                    // Stop the song that is currently marked as playing, if any
                    Iterator<SongWrapper> iterator = ((SongViewHolder) this.holder).adapter.songs.iterator();
                    // Finds the first song marked playing, or -1 if none. With songs A, B
                    // (playing), C and a tap on C, indexOf is 1, so B is cleared and row 1
                    // redrawn; then C is marked playing and onPlaySong gets C's song.
                    int indexOf = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            indexOf = -1;
                            break;
                        }
                        if (iterator.next().playing) {
                            break;
                        }
                        indexOf++;
                    }
                    if (indexOf != -1) {
                        ((SongViewHolder) this.holder).adapter.songs.get(indexOf).playing = false;
                        ((SongViewHolder) this.holder).adapter.notifyItemChanged(indexOf);
                    }
                    SongWrapper song = (SongWrapper) this.item;
                    song.playing = true;
                    ((SongViewHolder) this.holder).adapter.onSongSelectedListener.onPlaySong(song.song);
                    ((SongViewHolder) this.holder).adapter.notifyItemChanged(this.position);
                }
                return;
            default:
                // A kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
