/*
 * Shows a guide draft's cards in a three-column grid where they can be dragged into a new order,
 * and saves that order on back press. onCreate subscribes to the view model's step list and
 * update-done signal, builds the drag helper and adapter, wires the buttons, and only then passes
 * the draft id to the view model. The adapter field is filled during onCreate, and both
 * onBackPressed and getAdapter read it afterwards. Back press never calls super: it writes each
 * card's position and step number and hands the list to updateSteps, leaving the close to the
 * updateDone observer.
 */
package com.valrivel.feature.guide.reorder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModelActivity
import app.guide.cards.CloseActivityAction
import app.guide.cards.DeleteClickListener
import app.guide.cards.DeleteButtonVisibilityListener
import app.guide.cards.MoveItemAction
import app.guide.cards.ReorderListUpdater
import app.guide.cards.ReorderStepsAdapter
import app.guide.cards.ReorderStepsViewModel
import app.guide.cards.ReorderTouchCallback
import app.guide.cards.hideViewAction
import app.guide.cards.showViewAction
import app.guide.model2.Step
import app.glide.ImageLoader
import app.analytics.screen.screens.ReorderCardsScreen
import app.util.fade
import app.util.observe
import com.valrivel.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.ReorderCardsActivityClickListener

class ReorderCardsActivity : BaseViewModelActivity<ReorderStepsViewModel>(ReorderStepsViewModel::class) {

    val metadataActionRequestCode = 11
    private val imageLoader: ImageLoader by inject()
    /**
     * Falls back to 0 when the starting intent carries no "id" extra.
     */
    val draftId by lazy { intent.getLongExtra("id", 0L) }

    /**
     * Assigned inside onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ReorderStepsAdapter


    override fun initScreen() {
        postEvent(ReorderCardsScreen)
    }

    override fun onBackPressed() {
        // Step numbers count only the step cards, separately from the overall order
        var nextStepNumber = 1
        // Example: cards ordered [STEP, other, STEP] get orderno 0, 1, 2 and stepNumber 1,
        // unchanged, 2.
        val reorderedList = adapter.steps.mapIndexed { index, it ->
            it.localCard.card.apply {
                // orderno follows the adapter's current order, which already reflects any drags.
                orderno = index

                if (type == Step.StepType.STEP) {
                    stepNumber = nextStepNumber
                    nextStepNumber++
                }
            }

            it.localCard
        }

        // The screen is not finished here; updateDone is observed in onCreate.
        viewModel.updateSteps(reorderedList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both observers are registered before onViewAttached runs, so the first emitted list and
        // update result are received.
        observe(viewModel.steps, ReorderListUpdater(this))
        observe(viewModel.updateDone, CloseActivityAction(this))

        // Step numbers and the rows' click positions are rebound once the drag ends, not on each move.
        val touchCallback = ReorderTouchCallback(MoveItemAction(this), onClearAction = { adapter.notifyDataSetChanged() })
        val touchHelper = ItemTouchHelper(touchCallback)
        val stepListener = DeleteButtonVisibilityListener(this)

        findViewById<RecyclerView>(R.id.cardsGrid).run {
            // A grid of 3 columns; predictive item animations are enabled so moved cards animate
            // into their new places.
            layoutManager = object : GridLayoutManager(this@ReorderCardsActivity, 3) {
                override fun supportsPredictiveItemAnimations(): Boolean = true
            }

            // setHasStableIds is called before the adapter is attached, because RecyclerView
            // rejects changing it once observers are registered.
            adapter = ReorderStepsAdapter(imageLoader, touchHelper, stepListener).apply {
                setHasStableIds(true)
            }.also { this@ReorderCardsActivity.adapter = it }
        }

        // Attached after the adapter is set, so drags act on a populated list.
        touchHelper.attachToRecyclerView(findViewById(R.id.cardsGrid))

        // The same listener class serves three buttons, told apart only by the integer passed in.
        findViewById<TextView>(R.id.addLink).setOnClickListener(ReorderCardsActivityClickListener(0, this))
        findViewById<TextView>(R.id.backButton).setOnClickListener(ReorderCardsActivityClickListener(1, this))
        findViewById<TextView>(R.id.muteButton).setOnClickListener(ReorderCardsActivityClickListener(2, this))
        findViewById<TextView>(R.id.deleteButton).setOnClickListener(DeleteClickListener(this))

        // guideId must be set before onViewAttached, which receives the same id.
        viewModel.apply {
            guideId = draftId

            onViewAttached(guideId)
        }
    }

    override fun getLayoutRes() = R.layout.activity_reorder_cards

    companion object {
        /**
         * JvmStatic lets Java callers use these as plain static methods.
         */
        @JvmStatic
        fun getAdapter(context: ReorderCardsActivity): ReorderStepsAdapter = context.adapter

        @JvmStatic
        fun fadeInViews(context: ReorderCardsActivity) {
            context.findViewById<View>(R.id.emptyView).fade(action = showViewAction)
            context.findViewById<RecyclerView>(R.id.cardsGrid).fade(action = hideViewAction)
        }
    }

}
