/*
 * Hosts a two-row preset picker: a horizontal category list on top and a horizontal theme list
 * below it. Each row is filled from an observed view-model list, which is diffed into its adapter.
 * Category and theme taps come back through CategoryClickListener and ThemeClickListener into
 * selectPosition and applyTheme. Those two methods update the view model and report choices to the
 * parent's ThemeCallback. Scrolling the theme list moves the category selection, and each reset
 * event matches the current theme against the stored presets to choose the selection. onAttach
 * must run before any of this, since themeCallback is only assigned there.
 */
package app.guide.style.preset

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.IndicatorType
import app.base.setupToolbar
import app.theme.base.BaseFragment
import app.theme.base.ThemeCallback
import app.theme.base.inflate
import app.theme.base.currentTheme
import app.guide.style.allThemes
import app.guide.style.themesByStyle
import app.guide.style.themeRepository
import app.feature.pagination.CategoryAdapter
import app.feature.pagination.CategoryDiffCallback
import app.feature.pagination.PageScrollListener
import app.feature.pagination.ThemeAdapter
import app.feature.pagination.ThemeDiffCallback
import app.ui.binding.DualListBinding
import app.util.observe
import app.util.postDelayed
import com.valrivel.android.R

class PresetFragment : BaseFragment<ThemePresetViewModel, DualListBinding>(ThemePresetViewModel::class) {

    val binding: DualListBinding
        get() = viewBinding as DualListBinding

    private lateinit var categoriesAdapter: CategoryAdapter

    private lateinit var themesAdapter: ThemeAdapter

    /**
     * Taken from the parent fragment in onAttach, and every selection reported upward goes through
     * it.
     */
    private lateinit var themeCallback: ThemeCallback

    // True until the first reset event has been handled
    private var awaitingSelection = true

    /**
     * Inflates without attaching to baseBinding.root. If either list is absent, it fails at once
     * and puts that view's resource name in the message.
     */
    override fun inflateBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.fragment_theme_presets, baseBinding.root, false)
        val rclv_categories = root.findViewById<RecyclerView>(R.id.presetCategories) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(
            R.id.presetCategories
        )}")
        val rclv_themes = root.findViewById<RecyclerView>(R.id.presetThemes) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(
            R.id.presetThemes
        )}")
        // root is passed twice, once cast to ConstraintLayout and once as the plain root view. The
        // cast throws if the layout's root is some other view type.
        return DualListBinding(
            root as ConstraintLayout, root,
            rclv_categories,
            rclv_themes
        )
    }

    /**
     * Position 0 is treated as the "no preset" entry: it reports NoneTheme to the parent and
     * leaves the view model's category untouched. Any other position selects that category with
     * the flag set to true. The reset handler also routes through here, so a matched category at
     * index 0 reports NoneTheme as well.
     */
    fun selectPosition(position: Int) {
        if (position == 0) {
            themeCallback.onThemeSelected(PresetTheme.NoneTheme)
        } else {
            viewModel.selectCategory(position, true)
        }
    }

    /**
     * NoneTheme is never stored as selectedTheme here, and an unchanged theme skips publishThemes.
     * The parent hears about the theme only when clicked is true, which lets the reset handler
     * restore a selection silently.
     */
    fun applyTheme(theme: PresetTheme, clicked: Boolean) {
        val vm = viewModel
        if (theme !is PresetTheme.NoneTheme && theme != vm.selectedTheme) {
            vm.selectedTheme = theme
            vm.publishThemes()
        }
        if (clicked) {
            themeCallback.onThemeSelected(theme)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Rethrows with a message naming the interface the parent must implement.
        themeCallback = try {
            parentFragment as ThemeCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement ${ThemeCallback::class.java.name}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBaseActivity().setupToolbar(IndicatorType.CLOSE, isModal = true)
        // Makes taps on the picker's empty space stop at this container.
        view.findViewById<ConstraintLayout>(R.id.container).setOnTouchListener(TouchBlocker)
        categoriesAdapter = CategoryAdapter(CategoryClickListener(this))
        val categoryLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.list.run {
            adapter = categoriesAdapter
            layoutManager = categoryLayoutManager
        }
        themesAdapter = ThemeAdapter(ThemeClickListener(this))
        val themeLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.secondList.run {
            adapter = themesAdapter
            layoutManager = themeLayoutManager
            addOnScrollListener(PageScrollListener {
                val vm = viewModel

                // The listener's value is used as an index into displayedItems; an index with no
                // item ends the callback with no change.
                val selectedTheme: PresetTheme = vm.displayedItems.getOrNull(it) ?: return@PageScrollListener
                when (selectedTheme) {
                    is PresetTheme.NoneTheme -> {
                        // Landing on NoneTheme selects category 1, but only when there are at
                        // least two categories; with a single category nothing happens.
                        if (vm.displayedCategories.size > 1) {
                            vm.selectCategory(1, true)
                        }
                    }
                    is PresetTheme.ThemeItem -> vm.selectCategory(vm.indexOfCategory(selectedTheme.category), false)
                    else -> {
                        // Nothing to do!
                    }
                }
            })
        }
        // Chooses which preset stands for the current theme: first among presets of the same
        // style, then among all presets, and CustomTheme when none matches.
        observe(viewModel.resetEvent) {
            val currentTheme = viewModel.mainViewModel.currentTheme
            var selectable: PresetTheme? = null
            val vm = viewModel
            // A style missing from the map yields an empty list, so the search falls through to
            // allThemes.
            val styleThemes = vm.themeRepository.themesByStyle()[currentTheme.style] ?: emptyList()
            for (preset in styleThemes) {
                // Every repository entry is cast to ThemeItem; any other PresetTheme kind there
                // throws ClassCastException.
                if ((preset as PresetTheme.ThemeItem).matches(currentTheme)) {
                    selectable = preset
                    break
                }
            }
            if (selectable == null) {
                for (preset in vm.themeRepository.allThemes()) {
                    if ((preset as PresetTheme.ThemeItem).matches(currentTheme)) {
                        selectable = preset
                        break
                    }
                }
            }
            if (selectable == null) {
                selectable = PresetTheme.CustomTheme
            }
            // -1 covers two cases: no matching preset at all, or a preset whose category is not in
            // the displayed categories. Both go to the else branch.
            val newIndex = if (selectable is PresetTheme.ThemeItem) vm.indexOfCategory(selectable.category) else -1
            if (selectable is PresetTheme.ThemeItem && newIndex != -1) {
                selectPosition(newIndex)
                applyTheme(selectable, false)
                this@PresetFragment.awaitingSelection = false
            } else {
                // Only the first unresolved reset reports NoneTheme to the parent. Later ones
                // select category 1 (when at least two exist) and publish a list with NoneTheme
                // selected.
                var none = false
                if (awaitingSelection) {
                    themeCallback.onThemeSelected(PresetTheme.NoneTheme)
                    none = true
                }
                awaitingSelection = false
                if (!none) {
                    if (vm.displayedCategories.size > 1) {
                        vm.selectCategory(1, true)
                    }
                    vm.selectedTheme = PresetTheme.NoneTheme
                    vm.publishThemes()
                }
            }
            // Whichever branch ran, item 0 of the theme list is rebound with the current theme.
            themesAdapter.apply {
                this.currentTheme = currentTheme
                notifyItemChanged(0)
            }
        }
        observe(viewModel.categoryList) {
            with(categoriesAdapter) {
                // The diff must be computed while the old wrappers still exist, before they are
                // replaced. It is then dispatched as item-level adapter notifications rather than
                // a full refresh.
                val diff = DiffUtil.calculateDiff(CategoryDiffCallback(categoryWrappers, it))
                categoryWrappers.run {
                    clear()
                    addAll(it)
                }
                diff.dispatchUpdatesTo(AdapterListUpdateCallback(this))
            }
        }
        observe(viewModel.themeList) {
            with(themesAdapter) {
                // Same old-versus-new diff as the category row, applied to the theme wrappers.
                val diff = DiffUtil.calculateDiff(ThemeDiffCallback(themeWrappers, it))
                themeWrappers.run {
                    clear()
                    addAll(it)
                }
                diff.dispatchUpdatesTo(AdapterListUpdateCallback(this))
            }
        }
        observe(viewModel.scrollTargetLive) {
            // Each scroll target builds a new scroller. It starts later via postDelayed on the
            // theme list and does nothing if that list has no layout manager by then.
            val smoothScroller = PresetSmoothScroller(this, requireContext())
            smoothScroller.targetPosition = it
            binding.secondList.postDelayed { list ->
                list.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

    // Consumes all touch events so they don't click through to the views below
    private object TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }
}
