/*
 * After a media selection, a locked state just asks the view model to refresh the UI. When
 * unlocked, it looks up the selected video among the current card's media and applies its speed
 * and sound state to the current page, then refreshes the mute button.
 */
package app.editor.advanced

import app.guide.create2.GuideCreateViewModel
import app.guide.model.MediaType

class OnMediaSelectedAction(val fragment: AdvancedModeFragment, val isLocked: Boolean) :
    Function1<Long?, Unit> {
    override fun invoke(mediaId: Long?) {

        if (isLocked) {
            fragment.viewModel.refreshUI(true)
        } else {
            (fragment.viewModel as GuideCreateViewModel).getCards(
                fragment.cardType,
                fragment.currentCardId
            )?.apply {
                // A null id, or an id matching no video, leaves the preview untouched.
                find { it -> mediaId != null && it.id == mediaId && it.type == MediaType.Video }
                    ?.apply {
                        fragment.requireAdapter().apply {
                            setSpeed(fragment.binding.viewPager.currentItem, videoSpeed)
                            setSoundEnabled(
                                fragment.binding.viewPager.currentItem,
                                when (type) {
                                    MediaType.Video -> {
                                        !isSilent
                                    }

                                    else -> {
                                        hasAudio && (!isSilent)
                                    }
                                }
                            )
                        }
                        fragment.updateMuteButton()
                    }
            }
        }

    }
}
