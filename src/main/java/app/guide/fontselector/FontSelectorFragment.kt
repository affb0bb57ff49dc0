/*
 * Shows two font pickers, one for titles and one for step cards, each a FontSelector fed by its
 * own FontListAdapter. Picking a page writes the FontType into the view model's titleFont or
 * stepFont, and observers pass it on to the parent fragment through ThemeCallback. The parent must
 * implement ThemeCallback, which is checked when the fragment attaches.
 */
package app.guide.fontselector

import android.content.Context
import android.os.Bundle
import android.view.View
import app.theme.base.BaseFragment
import app.theme.base.ThemeCallback
import app.theme.base.inflate
import app.theme.base.theme
import app.ui.binding.cardFontSelector
import app.ui.binding.titleFontSelector
import app.ui.binding.FontPickerBinding

class FontSelectorFragment : BaseFragment<FontSelectorViewModel, FontPickerBinding>(
        FontSelectorViewModel::class
) {

    private lateinit var themeCallback: ThemeCallback
    lateinit var stepAdapter: FontListAdapter
    lateinit var titleAdapter: FontListAdapter

    override fun createBinding() = FontPickerBinding.inflate(
            layoutInflater,
            baseBinding.root,
            false
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            themeCallback = parentFragment as ThemeCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement ${ThemeCallback::class.java.name}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers to viewLifecycleOwner only once it is started, after onViewCreated
        // returns, so the adapters assigned further down already exist when this block first runs.
        viewModel.stepFontList.observe(viewLifecycleOwner) {
            stepAdapter.submitFonts(it, FontListAdapter.LayoutType.Step)
            binding.cardFontSelector.setInitialItem(it.indexOf(viewModel.mainViewModel.theme.secondaryFontType))

            // Font changes reach the parent only after the list has arrived and the selector's
            // start item is set.
            viewModel.stepFont.observe(viewLifecycleOwner) { font ->
                themeCallback.onStepFontChanged(font)
            }
        }

        viewModel.titleFontList.observe(viewLifecycleOwner) {
            titleAdapter.submitFonts(it, FontListAdapter.LayoutType.Title)
            binding.titleFontSelector.setInitialItem(it.indexOf(viewModel.mainViewModel.theme.primaryFontType))

            viewModel.titleFont.observe(viewLifecycleOwner) { font ->
                themeCallback.onTitleFontChanged(font)
            }
        }

        titleAdapter = FontListAdapter { viewModel.titleFont.value = it }
        stepAdapter = FontListAdapter { viewModel.stepFont.value = it }

        binding.titleFontSelector.setAdapter(titleAdapter)
        binding.cardFontSelector.setAdapter(stepAdapter)

        binding.titleFontSelector.setOnStartDragListener { themeCallback.onTitleDragStarted() }
        binding.cardFontSelector.setOnStartDragListener { themeCallback.onStepDragStarted() }
    }

    /**
     * Throws NullPointerException whenever viewBinding is null.
     */
    val binding: FontPickerBinding
        get() = viewBinding!! as FontPickerBinding

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
