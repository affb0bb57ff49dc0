/*
 * Handles taps on the advanced editor screen, where one listener class serves eight actions and
 * the int given at construction picks which one runs. Each case casts the target to
 * AdvancedModeFragment and works through its GuideCreateViewModel and card adapter. The actions
 * are: leaving the screen, opening the cover picker, moving the selection to the previous or next
 * step card, toggling sound, and opening the combine, effect or voice-over screens. The last three
 * share a pattern: show the editControlsContainer frame, add the child fragment into it, wire
 * LiveData observers back to the fragment, and post true to dirtyEvents.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseViewModelFragment;
import app.util.AdvancedModeExtensionsKt;
import app.combine.CombineMediaFragment;
import app.editor.advanced.AdvancedCardAdapter;
import app.editor.advanced.AdvancedModeFragment;
import app.editor.advanced.EffectSelectionHandler;
import app.editor.advanced.FileResultHandler;
import app.editor.advanced.ModeChangeHandler;
import app.editor.advanced.PlaybackPositionHandler;
import app.editor.advanced.PostLoadHandler;
import app.editor.advanced.RecordStateHandler;
import app.effect.menu.EffectMenuFragment;
import app.effect.menu.EffectViewModel;
import app.guide.create2.GuideCreateViewModel;
import app.guide.create2.UpdateState;
import app.guide.model2.GuideCreateItem;
import app.guide.model2.Step;
import app.selredex.entity.LocalCardWithRelations;
import app.selredex.entity.LocalMediaEntity;
import app.playback.PlaybackViewModel;
import app.playback.VoiceOverFragment;
import app.util.ViewUtils;

import com.google.android.material.snackbar.Snackbar;
import com.valrivel.android.R;

import java.util.List;
import java.util.ListIterator;

// Click actions of the advanced editor screen, selected by kind.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects one of the actions 0 to 7. Any other value makes onClick throw NullPointerException
     * through throw null.
     */
    public final int kind;
    /**
     * Cast to AdvancedModeFragment by every case, so it must be that fragment or a subclass of it.
     */
    public final Object target;

    public ClickDispatcher(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.target).resetPreviews();
                ((AdvancedModeFragment) this.target).getGuideViewModel().restartLoad(false, false);
                // getActivity returns null once the fragment is detached. The pop is then skipped,
                // while the preview reset and restartLoad(false, false) above still run.
                FragmentActivity activity = ((AdvancedModeFragment) this.target).getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        supportFragmentManager.popBackStack();
                    }
                }
                return;
            }
            case 1:
                ((AdvancedModeFragment) this.target).openCoverPicker();
                return;
            case 2: {
                GuideCreateViewModel viewModel = ((AdvancedModeFragment) this.target).getGuideViewModel();
                // Steps back one card but not before the first STEP or INFO card. With step index
                // 3 and the first such card at 1, the new index is max(2, 1) = 2; at step index 1
                // it stays max(0, 1) = 1.
                int previous = viewModel.getStepIndex() - 1;
                // Stays -1 when no card is STEP or INFO, and max then keeps previous.
                int first = -1;
                int index = 0;
                // Index of the first step or info card
                for (GuideCreateItem card : viewModel.getCardItems()) {
                    if (card.getCardType() == Step.StepType.STEP || card.getCardType() == Step.StepType.INFO) {
                        first = index;
                        break;
                    }
                    index++;
                }
                viewModel.setSelectedIndex(Math.max(previous, first));
                // The progress LiveData gets the step index read back after setSelectedIndex, not
                // the value passed in.
                viewModel.getProgress().setValue(viewModel.getStepIndex());
                return;
            }
            case 3: {
                GuideCreateViewModel viewModel = ((AdvancedModeFragment) this.target).getGuideViewModel();
                // Mirror of case 2: moves one card forward but not past the last STEP or INFO
                // card. With the last such card at 4 and step index 4, the new index is min(5, 4)
                // = 4.
                int next = viewModel.getStepIndex() + 1;
                int lastIndex = -1;
                List<GuideCreateItem> cards = viewModel.getCardItems();
                // Index of the last step or info card
                ListIterator<GuideCreateItem> listIterator = cards.listIterator(cards.size());
                while (listIterator.hasPrevious()) {
                    GuideCreateItem itemCard = listIterator.previous();
                    if (itemCard.getCardType() == Step.StepType.STEP || itemCard.getCardType() == Step.StepType.INFO) {
                        // After previous() returns an element, nextIndex() equals that element's
                        // index, so previous() landing on index 4 leaves nextIndex() at 4.
                        lastIndex = listIterator.nextIndex();
                        break;
                    }
                }
                // If no card is STEP or INFO, lastIndex stays -1 and min passes -1 on.
                viewModel.setSelectedIndex(Math.min(next, lastIndex));
                viewModel.getProgress().setValue(viewModel.getStepIndex());
                return;
            }
            case 4: {
                // When getCardWithRelations returns null for the current card id, the click does
                // nothing.
                LocalCardWithRelations cardWithRelations = ((AdvancedModeFragment) this.target).getGuideViewModel().getCardWithRelations(((AdvancedModeFragment) this.target).getCurrentCardId());
                if (cardWithRelations != null) {
                    AdvancedModeFragment advancedModeFragment = (AdvancedModeFragment) this.target;
                    long cardId = cardWithRelations.getCard().getRowId();
                    FrameLayout editControlsContainer = advancedModeFragment.getBinding().editControlsContainer;
                    // 0 is View.VISIBLE; the frame is shown before the child fragment is added
                    // into it.
                    editControlsContainer.setVisibility(0);
                    Fragment fragment = new CombineMediaFragment();
                    Bundle bundle = new Bundle();
                    // The card's row id travels as a long under the key data_1, set on the
                    // arguments before the fragment is added.
                    bundle.putLong("data_1", cardId);
                    fragment.setArguments(bundle);
                    FragmentManager childFragmentManager = advancedModeFragment.getChildFragmentManager();
                    AdvancedModeExtensionsKt.addFragment(AdvancedModeExtensionsKt.getNavigator(advancedModeFragment), fragment, true, childFragmentManager, R.id.editControlsContainer, null);
                    // Posting true to dirtyEvents flags the guide as changed; cases 5 and 7 post
                    // it the same way after opening their screens.
                    advancedModeFragment.getGuideViewModel().getDirtyEvents().setValue(Boolean.TRUE);
                }
                return;
            }
            case 5: {
                // Case 5 opens the effect menu only when the current card has media. Updates from
                // the menu's view model go to EffectSelectionHandler.
                if (((AdvancedModeFragment) this.target).getGuideViewModel()
                        .getMediaItems(((AdvancedModeFragment) this.target).getCardType(), ((AdvancedModeFragment) this.target).getCurrentCardId()) != null) {
                    AdvancedModeFragment advancedModeFragment = (AdvancedModeFragment) this.target;
                    FrameLayout editControlsContainer = advancedModeFragment.getBinding().editControlsContainer;
                    editControlsContainer.setVisibility(0);
                    BaseViewModelFragment<EffectViewModel> effectMenu = new EffectMenuFragment();
                    FragmentManager childFragmentManager = advancedModeFragment.getChildFragmentManager();
                    AdvancedModeExtensionsKt.addFragment(AdvancedModeExtensionsKt.getNavigator(advancedModeFragment), effectMenu, true, childFragmentManager, R.id.editControlsContainer, null);
                    ViewUtils.INSTANCE.observe(advancedModeFragment, effectMenu.getViewModel().getEffectSelection(), new EffectSelectionHandler(advancedModeFragment));
                    advancedModeFragment.getGuideViewModel().getDirtyEvents().setValue(Boolean.TRUE);
                }
                return;
            }
            case 6: {
                // Same guard as case 5: without media items for the current card type and id, the
                // click does nothing.
                if (((AdvancedModeFragment) this.target).getGuideViewModel()
                        .getMediaItems(((AdvancedModeFragment) this.target).getCardType(), ((AdvancedModeFragment) this.target).getCurrentCardId()) != null) {
                    GuideCreateViewModel viewModel = ((AdvancedModeFragment) this.target).getGuideViewModel();
                    Step.StepType cardType = ((AdvancedModeFragment) this.target).getCardType();
                    Integer cardId = ((AdvancedModeFragment) this.target).getCurrentCardId();
                    List<LocalMediaEntity> cardMedia = viewModel.getMediaItems(cardType, cardId);
                    UpdateState updateState;
                    if (cardMedia != null) {
                        // Sound can only be toggled if some media is not an image without audio
                        LocalMediaEntity updatable = null;
                        for (LocalMediaEntity media : cardMedia) {
                            // The first media that has audio or is not an image makes the card
                            // updatable. A card whose media are all images without audio gets
                            // CANNOT_UPDATE.
                            if (!(!media.getHasAudio() && media.getType() == app.guide.model.MediaType.Image)) {
                                updatable = media;
                                break;
                            }
                        }
                        if (updatable == null) {
                            updateState = UpdateState.CANNOT_UPDATE;
                        } else {
                            // The new flag is the negation of the muted flag of the entity that
                            // CollectionsKt.first returns for cardMedia.
                            boolean muted = !kotlin.collections.CollectionsKt.first(cardMedia).isSilent();
                            viewModel.setMuted(cardMedia, muted);
                            // Example: if the first media's isSilent() is false, muted is true,
                            // setMuted gets the whole list with true, and the state is DISABLED,
                            // which below turns sound off on the current page.
                            if (muted) {
                                updateState = UpdateState.DISABLED;
                            } else {
                                updateState = UpdateState.ENABLED;
                            }
                        }
                    } else {
                        updateState = UpdateState.ENABLED;
                    }
                    if (updateState == UpdateState.CANNOT_UPDATE) {
                        // -1 is Snackbar.LENGTH_SHORT. When the card cannot be updated, only the
                        // message is shown and no state changes.
                        String string = ((AdvancedModeFragment) this.target).requireContext().getString(R.string.cannot_unmute);
                        Snackbar.make(((AdvancedModeFragment) this.target).getBinding().getRoot(), string, -1).show();
                    } else {
                        // Previews are reset and the mute button redrawn before the current page's
                        // sound is set, to true only for ENABLED.
                        AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.target).resetPreviews();
                        ((AdvancedModeFragment) this.target).updateMuteButton();
                        AdvancedCardAdapter adapter = AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.target);
                        ViewPager2 viewPager = ((AdvancedModeFragment) this.target).getBinding().viewPager;
                        adapter.setSoundEnabled(viewPager.getCurrentItem(), updateState == UpdateState.ENABLED);
                    }
                }
                return;
            }
            case 7: {
                AdvancedModeFragment advancedModeFragment = (AdvancedModeFragment) this.target;
                FrameLayout editControlsContainer = advancedModeFragment.getBinding().editControlsContainer;
                // The voice-over screen opens in the same editControlsContainer frame as the
                // combine and effect screens.
                editControlsContainer.setVisibility(0);
                String storageDirName = advancedModeFragment.getGuideViewModel().getStorageDirName();
                Step.StepType cardType = advancedModeFragment.getCardType();
                Number cardId = advancedModeFragment.getCurrentCardId();
                VoiceOverFragment voiceOverFragment = new VoiceOverFragment();
                Bundle bundle = new Bundle();
                // Arguments: data_1 holds the storage directory name, data_2 the card type as a
                // Serializable, and data_3 the card id, which is left out when the current card id
                // is null.
                bundle.putString("data_1", storageDirName);
                bundle.putSerializable("data_2", cardType);
                if (cardId != null) {
                    bundle.putInt("data_3", cardId.intValue());
                }
                voiceOverFragment.setArguments(bundle);
                FragmentManager childFragmentManager = advancedModeFragment.getChildFragmentManager();
                AdvancedModeExtensionsKt.addFragment(AdvancedModeExtensionsKt.getNavigator(advancedModeFragment), voiceOverFragment, true, childFragmentManager, R.id.editControlsContainer, null);
                AdvancedCardAdapter adapter = AdvancedModeFragment.requireAdapter(advancedModeFragment);
                ViewPager2 viewPager = advancedModeFragment.getBinding().viewPager;
                // Sound and then editing are switched off on the current page before the
                // voice-over screen's observers are attached.
                adapter.setSoundEnabled(viewPager.getCurrentItem(), false);
                AdvancedCardAdapter adapter2 = AdvancedModeFragment.requireAdapter(advancedModeFragment);
                ViewPager2 viewPager2 = advancedModeFragment.getBinding().viewPager;
                adapter2.setEditingEnabled(viewPager2.getCurrentItem(), false);
                AdvancedCardAdapter adapter3 = AdvancedModeFragment.requireAdapter(advancedModeFragment);
                ViewPager2 viewPager3 = advancedModeFragment.getBinding().viewPager;
                // One PlaybackPositionHandler is called with 0 right away; a separate instance is
                // registered for the progress updates further down.
                new PlaybackPositionHandler(advancedModeFragment).invoke(0);
                // All observers below hang on the voice-over fragment's PlaybackViewModel and are
                // owned by advancedModeFragment.
                PlaybackViewModel playbackViewModel = voiceOverFragment.getViewModel();
                ViewUtils.INSTANCE.observe(advancedModeFragment, playbackViewModel.getRecordState(), new RecordStateHandler(advancedModeFragment));
                // Recorded audio is handled by a FileResultHandler, the same type that handles the
                // accepted file result below.
                ViewUtils.INSTANCE.observe(advancedModeFragment, playbackViewModel.getRecordedAudio(), new FileResultHandler(advancedModeFragment));
                ViewUtils.INSTANCE.observe(advancedModeFragment, playbackViewModel.getPlaybackState(), new ModeChangeHandler(advancedModeFragment));
                // The screen closes with true when its recording is to be put on the card: that is
                // the (file, true) form FileResultHandler stores; a close without it (false) puts
                // the page back as the card has it.
                ViewUtils.INSTANCE.observe(advancedModeFragment, AdvancedModeExtensionsKt.<Boolean, kotlin.Pair<java.io.File, Boolean>>pickEvents(playbackViewModel.getFileResult(), add -> add ? new kotlin.Pair<>(voiceOverFragment.recordedFile, true) : null), new FileResultHandler(advancedModeFragment));
                ViewUtils.INSTANCE.observe(advancedModeFragment, AdvancedModeExtensionsKt.<Boolean, Boolean>pickEvents(playbackViewModel.getFileResult(), add -> add ? null : false), new PostLoadHandler(advancedModeFragment));
                // Progress updates from the playback view model feed the second
                // PlaybackPositionHandler.
                ViewUtils.INSTANCE.observe(advancedModeFragment, playbackViewModel.getProgress(), new PlaybackPositionHandler(advancedModeFragment));
                advancedModeFragment.getGuideViewModel().getDirtyEvents().setValue(Boolean.TRUE);
                return;
            }
            default:
                // A kind other than 0 to 7 throws NullPointerException.
                throw null;
        }
    }
}
