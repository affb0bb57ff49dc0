/*
 * Checks a draft guide on click, then either reports a problem or moves on. The handler builds one
 * possible verification result per rule, in a fixed order, and drops the rules that pass. With no
 * errors it opens the metadata screen for a result in create mode, or loads the first guide step
 * otherwise. With errors it shows a dialog for the first error only.
 */
package app.guide.create2

import android.content.Intent
import android.view.View
import app.guide.create.GuideMode
import app.guide.model2.Step
import app.guide.verify.VerificationDialog
import app.guide.verify.VerificationChecker.VerificationResult
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.feature.guide.tags.GuideMetadataActivity

class DraftValidationClickHandler(val fragment: CreateGuideFragment) :
    Function1<View, Unit> {

    override fun invoke(view: View) {
        val viewModel = fragment.viewModel
        val guide = viewModel.guide

        // A null guide yields no errors, so the click takes the success path as if the draft were
        // valid. Rule order is the priority order, because only errors[0] is ever shown.
        val errors: List<VerificationResult> = if (guide != null) {
            val verification = viewModel.guideVerification
            listOfNotNull(
                if (guide.selreDex.title.isBlank()) {
                    VerificationResult(
                        verification.context.getString(R.string.title_required_error),
                        Step.StepType.COVER,
                        null
                    )
                } else null,
                if (guide.selreDex.title.length > verification.context.resources.getInteger(
                        R.integer.description_cover_length
                    )
                ) {
                    // The limit comes from the description_cover_length integer resource.
                    // Cover-level errors carry a null order number because they point at the cover
                    // rather than a card.
                    VerificationResult(
                        verification.context.getString(R.string.title_too_long_error),
                        Step.StepType.COVER,
                        null
                    )
                } else null,
                if (guide.selreDex.cover?.stillMedia == null) {
                    VerificationResult(
                        verification.context.getString(R.string.cover_image_required_error),
                        Step.StepType.COVER,
                        null
                    )
                } else null,
                if (guide.cards?.none { it.card.type == Step.StepType.STEP || it.card.type == Step.StepType.INFO } == true) {
                    // Raised when the card list exists but holds no STEP or INFO card, and that
                    // includes an empty list. A null card list makes `none` yield null, which is
                    // not equal to true, so this rule passes.
                    VerificationResult(
                        verification.context.getString(R.string.cards_count_error),
                        Step.StepType.COVER,
                        null
                    )
                } else null,
                guide.cards?.mapIndexed { index, card -> (index + 1) to card }.let { cards ->
                    val nonMatching =
                        cards?.filter { it.second.card.type != Step.StepType.PRODUCTS_V2 && it.second.card.localMedia.isEmpty() }
                    // Card positions are 1-based in the message: if the first and third cards lack
                    // local media, buildCountMessage gets [1, 3]. PRODUCTS_V2 cards are exempt.
                    // The result points at the first failing card's type and order number.
                    verification.buildCountMessage(
                        R.string.cards_missing_media_error,
                        R.string.multiple_cards_missing_media_error,
                        nonMatching?.map { it.first })?.let { msg ->
                        VerificationResult(
                            msg,
                            nonMatching?.firstOrNull()?.second?.card?.type,
                            nonMatching?.firstOrNull()?.second?.card?.orderno
                        )
                    }
                },
                guide.cards?.mapIndexed { index, card -> (index + 1) to card }.let { cards ->
                    val nonMatching =
                        cards?.filter { it.second.card.type != Step.StepType.PRODUCTS_V2 && it.second.card.title.isNullOrBlank() }
                    // Works like the media rule, but a card fails here when its title is null or
                    // blank, and that is reported as missing instructions.
                    verification.buildCountMessage(
                        R.string.cards_missing_instructions_error,
                        R.string.multiple_cards_missing_instructions_error,
                        nonMatching?.map { it.first })?.let { msg ->
                        VerificationResult(
                            msg,
                            nonMatching?.firstOrNull()?.second?.card?.type,
                            nonMatching?.firstOrNull()?.second?.card?.orderno
                        )
                    }
                },
                verification.context.resources.getInteger(R.integer.description_step_length).let { maxStepLength ->
                    guide.cards?.mapIndexed { index, card -> (index + 1) to card }.let { cards ->
                        val nonMatching =
                            cards?.filter { it.second.card.type != Step.StepType.PRODUCTS_V2 && (it.second.card.title?.length
                                ?: 0) > maxStepLength }
                        // A null title counts as length 0, so it cannot fail this rule. The
                        // maximum comes from the description_step_length resource.
                        verification.buildCountMessage(
                            R.string.card_instructions_too_long_error,
                            R.string.multiple_cards_instructions_too_long_error,
                            nonMatching?.map { it.first })?.let { msg ->
                            VerificationResult(
                                msg,
                                nonMatching?.firstOrNull()?.second?.card?.type,
                                nonMatching?.firstOrNull()?.second?.card?.orderno
                            )
                        }
                    }
                },
                if (verification.exceedsLimit(
                        guide.selreDex.cover?.videoMedia?.let { listOf(it) }, 5
                    )
                ) {
                    // The cover video is wrapped in a one-element list and tested against a limit
                    // of 5. The same 5 is formatted into the message.
                    VerificationResult(
                        verification.context.getString(R.string.cover_video_too_long_error, 5),
                        Step.StepType.COVER,
                        null
                    )
                } else null,
                guide.cards?.mapIndexed { index, card -> (index + 1) to card }.let { cards ->
                    val nonMatching =
                        cards?.filter { verification.exceedsLimit(it.second.card.localMedia, 60) }
                    // Unlike the other card rules, this one also checks PRODUCTS_V2 cards, using a
                    // limit of 60 on each card's local media.
                    verification.buildCountMessage(
                        R.string.cards_too_long_videos_error,
                        R.string.multiple_cards_too_long_videos_error,
                        nonMatching?.map { it.first })?.let { msg ->
                        VerificationResult(
                            msg,
                            nonMatching?.firstOrNull()?.second?.card?.type,
                            nonMatching?.firstOrNull()?.second?.card?.orderno
                        )
                    }
                },
                guide.cards?.firstOrNull { it.card.type == Step.StepType.PRODUCTS_V2 }.let { card ->
                    if (card != null && guide.cards.orEmpty().flatMap { it.products.orEmpty() }.isEmpty()) {
                        // Fires only when a PRODUCTS_V2 card exists and no card in the guide has
                        // any products. The error points to the first such card.
                        VerificationResult(
                            verification.context.getString(R.string.missing_products_card_content),
                            card.card.type,
                            card.card.orderno
                        )
                    } else null
                }
            )
        } else ArrayList()

        val result: VerificationDialog? =
            if (errors.isEmpty()) {
                fragment.activity?.let { activity -> ViewUtils.hideKeyboard(activity) }
                when (fragment.getGuideType()) {
                    GuideMode.Create -> {
                        // Passed boxed, so the extra is stored as a Serializable
                        val guideId: Long? = viewModel.guide?.selreDex?.rowId ?: 0L
                        // A missing row id is sent as 0. REQUEST_METADATA tags the launch so the
                        // fragment can match the returned result.
                        val requestCode = fragment.REQUEST_METADATA
                        fragment.startActivityForResult(
                            Intent(
                                fragment.requireContext(),
                                GuideMetadataActivity::class.java
                            )
                                .putExtra("id", guideId), requestCode
                        )
                        // Runs right after the launch so the new screen slides in from the bottom,
                        // with no exit animation for this one.
                        fragment.activity?.overridePendingTransition(R.anim.slide_in_bottom, 0)
                        null
                    }
                    else -> {
                        // In every mode other than create, passing validation moves the editor to
                        // the first step instead of opening metadata.
                        viewModel.loadFirstGuideStep()
                        null
                    }
                }
            } else {
                // VerificationErrorHandler receives this handler together with the first error.
                VerificationDialog(errors[0].message, VerificationErrorHandler(this, errors[0]))
            }
        // The success paths yield null, so no dialog appears for them.
        result?.show(fragment.childFragmentManager, "dialog")
    }
}
