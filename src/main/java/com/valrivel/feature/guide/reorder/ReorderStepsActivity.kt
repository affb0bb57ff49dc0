/*
 * Shows a guide's steps in a three-column grid where they can be dragged into a new order,
 * selected, muted or deleted. onCreate registers observers on the view model's steps and
 * selection, builds the adapter around a touch helper whose move callback rewrites adapter.items,
 * wires the buttons, then loads the guide. The buttons edit adapter.items directly and notify the
 * adapter. In this class the edited list reaches the view model only in onBackPressed.
 */
package com.valrivel.feature.guide.reorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.guide.cards.CardItemWrapper
import app.guide.cards.ReorderStepsAdapter
import app.guide.cards.ReorderStepsViewModel
import app.guide.cards.ReorderTouchCallback
import com.valrivel.android.R
import com.valrivel.common.ValrivelViewModelActivity
import com.valrivel.domain.guide.step.model.Step
import com.valrivel.domain.guide.step.model.audio
import com.valrivel.domain.guide.step.model.muted
import com.valrivel.domain.guide.step.model.position
import com.valrivel.feature.DeleteConfirmDialog
import com.valrivel.media.image.ImageLoader
import kotlinx.android.synthetic.main.activity_reorder_steps.*
import org.koin.android.ext.android.inject

class ReorderStepsActivity : ValrivelViewModelActivity<ReorderStepsViewModel>(ReorderStepsViewModel::class) {
    lateinit var adapter: ReorderStepsAdapter

    private val imageLoadingService: ImageLoader by inject()
    /**
     * Read lazily from the "id" extra, so it is 0 when the extra is absent.
     */
    private val guideId: Long by lazy { intent.getLongExtra("id", 0) }

    override fun getLayoutRes() = R.layout.activity_reorder_steps

    // Saves the steps with positions taken from their current order in the grid.
    override fun onBackPressed() {
        // Positions come from list order, so after dragging the third of three cards to the front
        // its step gets position 0 and the former first gets 1. apply changes the existing step
        // objects rather than copies.
        viewModel.save(adapter.items.mapIndexed { index, item ->
            item.step.apply { position = index }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.steps.observe(this, StepsObserver(this))

        viewModel.selection.observe(this, SelectionObserver(this))

        // Remove then insert at toPosition, so moving index 0 to 2 in [A, B, C] gives [B, C, A].
        // When the drag ends, onClearAction rebinds every card.
        val itemTouchHelper = ItemTouchHelper(ReorderTouchCallback({ fromPosition, toPosition ->
            val item = adapter.items[fromPosition]
            adapter.items.removeAt(fromPosition)
            adapter.items.add(toPosition, item)
            adapter.notifyItemMoved(fromPosition, toPosition)
        }, onClearAction = { adapter.notifyDataSetChanged() }))

        // Must be assigned before the grid and the click listeners use it, since the field is
        // lateinit. The listener enables delete on any selection and disables it when the
        // selection is cleared.
        adapter = ReorderStepsAdapter(
                imageLoadingService,
                itemTouchHelper,
                object : ReorderStepsAdapter.StepSelectedListener {
                    override fun onStepSelected(step: Step) {
                        deleteButton.isEnabled = true
                    }

                    override fun onSelectionCleared() {
                        deleteButton.isEnabled = false
                    }
                }
        )
        adapter.setHasStableIds(true)

        stepsGrid.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean =
                    true
        }
        stepsGrid.adapter = adapter
        itemTouchHelper.attachToRecyclerView(stepsGrid)

        // Marks every card and reports each one to the listener, which enables delete.
        selectAll.setOnClickListener {
            val adapter = adapter
            adapter.items.forEach {
                it.selected = true
                adapter.listener.onStepSelected(it.step)
            }
            adapter.notifyDataSetChanged()
        }

        backButton.setOnClickListener {
            onBackPressed()
        }

        // Applies to every card, selected or not, and clears all selections. Steps whose audio is
        // null are skipped by the safe call.
        muteButton.setOnClickListener {
            val adapter = adapter
            adapter.items.forEach {
                it.selected = false
                it.step.audio?.muted = true
            }
            adapter.notifyDataSetChanged()
            adapter.listener.onSelectionCleared()
        }

        deleteButton.setOnClickListener {
            val adapter = adapter
            // The confirm dialog opens only when the adapter reports a selection.
            if (adapter.hasSelection()) {
                DeleteConfirmDialog.show(
                        R.string.delete,
                        R.string.are_you_sure_you_want_to_delete,
                        onConfirm = {
                            val adapter = adapter
                            adapter.items.filter { it.selected }
                                    .forEach {
                                        // filter iterates a separate list, so removing from
                                        // adapter.items is allowed. The index is looked up again
                                        // each time because earlier removals shift it: with cards
                                        // 1 and 3 of five selected, removing 1 moves the other to
                                        // index 2.
                                        val index = adapter.items.indexOf(it)
                                        adapter.items.removeAt(index)
                                        adapter.notifyItemRemoved(index)
                                    }
                            // The grid always keeps at least one (empty) step.
                            if (adapter.items.isEmpty()) {
                                val step = Step().apply {
                                    position = 0
                                }
                                adapter.items.add(CardItemWrapper(step, false, null))
                                adapter.notifyItemInserted(0)
                            }
                            adapter.listener.onSelectionCleared()
                        },
                        cancelText = R.string.cancel
                ).show(supportFragmentManager, dialogTag)
            }
        }

        // Called after the observers are registered, so the loaded steps and selection reach them.
        viewModel.loadGuide(guideId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_guide_create, menu)
        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        fun start(context: Context, id: Long?) {
            val intent = Intent(context, ReorderStepsActivity::class.java)
            // A null id leaves guideId at 0 on the new screen.
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
