/*
 * Each row View's tag holds its play state as a Boolean. FALSE means not playing, and TRUE,
 * another type or a missing tag are all handled as playing. Case 0 reads that tag, starts or stops
 * the fragment's player controller, writes the new state back, and sets the row's icon and select
 * button from the old state. Case 1 pauses playback, records that the song was used through the
 * view model's repository, and posts it as the picked song.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import app.guide.model2.Song;
import app.media.player.MediaPlayer;
import app.evnevia.EvneViaFragment;
import app.evnevia.EvneViaViewModel;

import com.valrivel.android.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a song row in EvneViaFragment. switchId chooses the action: 0 toggles
 * preview playback for the row, and 1 picks the song. owner is always cast to EvneViaFragment
 * and song to Song. Any other switchId throws NullPointerException.
 */
public final class SongSelectClickListener implements View.OnClickListener {
    public final int switchId;
    public final Object owner;
    public final Object song;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.switchId;
        // Starts as true and is cleared below whenever the select button should be hidden.
        boolean showSelectButton = true;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            EvneViaFragment evneViaFragment = (EvneViaFragment) this.owner;
            int initialIndex = EvneViaFragment.INITIAL_INDEX;
            // Players are paused before the use is recorded and the pick is posted.
            evneViaFragment.getPlayerController().pausePlayers();
            EvneViaViewModel viewModel = evneViaFragment.getViewModel();
            Objects.requireNonNull(viewModel);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Song) this.song, "song");
            viewModel.songRepository.recordUsage((Song) this.song);
            viewModel.pickedSongEvent.post((Song) this.song);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        Object tag = view.getTag();
        // A tag that is missing or not a Boolean becomes null. null fails the FALSE test below, so
        // such a row takes the stop branch and its tag becomes FALSE.
        Boolean bool = (Boolean) (tag instanceof Boolean ? tag : null);
        boolean wasUnselected = Intrinsics.areEqual(bool, Boolean.FALSE);
        if (wasUnselected) {
            EvneViaFragment evneViaFragment2 = (EvneViaFragment) this.owner;
            int initialIndex = EvneViaFragment.INITIAL_INDEX;
            // Playback of the song's url starts first. Then resetSelection runs on the current,
            // recently used and popular containers, each time given this row as the clicked view.
            evneViaFragment2.getPlayerController().playUrl(((Song) this.song).getUrl());
            EvneViaFragment evneViaFragment3 = (EvneViaFragment) this.owner;
            LinearLayout linearLayout = (LinearLayout) evneViaFragment3.findChildViewById(R.id.currentSongContainer);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout, "currentSongContainer");
            EvneViaFragment.resetSelection(evneViaFragment3, linearLayout, view);
            EvneViaFragment evneViaFragment4 = (EvneViaFragment) this.owner;
            LinearLayout linearLayout2 = (LinearLayout) evneViaFragment4.findChildViewById(R.id.recentlyUsedContainer);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout2, "recentlyUsedContainer");
            EvneViaFragment.resetSelection(evneViaFragment4, linearLayout2, view);
            EvneViaFragment evneViaFragment5 = (EvneViaFragment) this.owner;
            LinearLayout linearLayout3 = (LinearLayout) evneViaFragment5.findChildViewById(R.id.popularContainer);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout3, "popularContainer");
            EvneViaFragment.resetSelection(evneViaFragment5, linearLayout3, view);
            // The tag becomes TRUE only after the containers are reset, so the next click on this
            // row takes the stop branch.
            view.setTag(Boolean.TRUE);
        } else {
            EvneViaFragment evneViaFragment6 = (EvneViaFragment) this.owner;
            int initialIndex = EvneViaFragment.INITIAL_INDEX;
            MediaPlayer playerController = evneViaFragment6.getPlayerController();
            // Stopping pauses and then releases the player, and marks the row FALSE so that the
            // next click plays again.
            playerController.pausePlayers();
            playerController.release();
            view.setTag(Boolean.FALSE);
        }
        // The icon and the button follow bool, the tag from before this click, not the value just
        // written. A FALSE tag selects the icon, and a TRUE or missing tag clears it.
        ImageView imageView4 = (ImageView) view.findViewById(com.facebook.stetho.R.id.icon);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView4, "view.icon");
        imageView4.setSelected(Intrinsics.areEqual(bool, Boolean.FALSE));
        AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(R.id.selectButton);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatButton, "view.selectButton");
        // The button stays visible only when the old tag was FALSE and the song is not current; 0
        // and 8 are View.VISIBLE and View.GONE.
        if (!Intrinsics.areEqual(bool, Boolean.FALSE) || ((Song) this.song).current) {
            showSelectButton = false;
        }
        appCompatButton.setVisibility(showSelectButton ? 0 : 8);
    }

    public SongSelectClickListener(int switchId, Object owner, Object song) {
        this.switchId = switchId;
        this.owner = owner;
        this.song = song;
    }
}
