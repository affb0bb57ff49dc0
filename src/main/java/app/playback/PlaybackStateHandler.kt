/*
 * Observes the playback state and swaps the action button icon to match. PLAYING shows the pause
 * icon, while IDLE and PAUSED show the filled play icon.
 */
package app.playback

import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_voice_over.*

class PlaybackStateHandler(private val fragment: VoiceOverFragment) : (PlaybackState) -> Unit {

    override fun invoke(state: PlaybackState) {
        if (state == PlaybackState.PLAYING) {
            fragment.actionButton.setImageResource(R.drawable.ic_pause)
        } else {
            fragment.actionButton.setImageResource(R.drawable.ic_play_filled)
        }
    }
}
