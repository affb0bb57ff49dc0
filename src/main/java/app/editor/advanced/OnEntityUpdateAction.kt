/*
 * Reacts to effect updates and acts only on speed effects. For the second media type constant, the
 * speed is previewed on the current page with sound off, and on apply other previews pause and the
 * speed is stored. Any other type, a null type included, stores the speed only on apply, with no
 * live preview.
 */
package app.editor.advanced

import app.guide.model2.Effect

class OnEntityUpdateAction(val fragment: AdvancedModeFragment, val isLocked: Boolean) :
    Function1<Effect, Unit> {
    override fun invoke(f: Effect) {
        when (f) {
            is Effect.Speed -> {
                // f.type is a MediaType; its second constant is previewed in the adapter first
                when (f.type?.ordinal) {
                    1 -> {
                        fragment.requireAdapter().apply {
                            setSpeed(
                                fragment
                                    .binding.viewPager.currentItem, f.value
                            )
                            setSoundEnabled(
                                fragment.binding.viewPager.currentItem,
                                false
                            )
                        }
                        if (f.apply) {
                            fragment.requireAdapter().pauseOtherPreviews()
                            // A locked entity passes null instead of its id to setStepSpeed.
                            fragment.viewModel.setStepSpeed(
                                if (isLocked) null else f.id,
                                fragment.cardType,
                                fragment.currentCardId,
                                f.value
                            ) {
                                // The mute button refreshes from the view model's completion
                                // callback, after the speed is stored.
                                fragment.updateMuteButton()
                            }
                        }
                    }

                    else -> {
                        // A null type lands here too, because its ordinal is null.
                        if (f.apply) {
                            fragment.viewModel.setStepSpeed(
                                if (isLocked) null else f.id,
                                fragment.cardType,
                                fragment.currentCardId,
                                f.value,
                                EmptyAction
                            )
                        }
                    }
                }

            }

            else -> {}
        }
    }
}
