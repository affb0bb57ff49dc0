/*
 * Shows a placeholder page for a format that cannot be previewed, with icon and text chosen from
 * two arguments. newInstance stores the PinFormat and a coming-soon flag in the fragment's
 * arguments, and the two lazy properties read them back on first use, so the arguments must be in
 * place before onActivityCreated runs. A true flag gives the clock icon and a coming-soon message,
 * and a false flag gives the alert icon and a not-supported message, each formatted with the
 * format's title string.
 */
package app.guide.formats

import android.os.Bundle
import app.base.BaseFragment
import app.util.withArguments
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_preview_coming_soon.*

/** Displays Preview Templates for Unsupported Formats */
class ComingSoonFragment : BaseFragment() {

    /**
     * [PinFormat] data which contains text to display for this preview.
     */
    private val formatTypeLazy: Lazy<PinFormat> = lazy { requireArguments().getSerializable("data_1") as PinFormat }

    // Coming Soon?
    private val comingSoonLazy : Lazy<Boolean> = lazy { requireArguments().getBoolean("data_2") }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lazy caches the flag after this first read, so later reads return the same value without
        // touching the arguments again.
        if(comingSoonLazy.value) {
            title.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_clock_soon,0,0)
            // selected by the format's position in PinFormat
            title.text = when (formatTypeLazy.value.ordinal) {
                // Ordinals 15 and 16 both use the second coming-soon string, and any other
                // ordinal, for example 14, falls to the first one, so reordering PinFormat changes
                // which message a format gets.
                15 -> {
                    getString(R.string.preview_of_coming_soon_2,getString(formatTypeLazy.value.title))
                }
                16 -> {
                    getString(R.string.preview_of_coming_soon_2,getString(formatTypeLazy.value.title))
                }
                else -> {
                    getString(R.string.preview_of_coming_soon,getString(formatTypeLazy.value.title))
                }
            }
        } else {
            // The not-supported branch ignores the ordinal entirely.
            title.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_alert,0,0)
            title.text = getString(R.string.preview_of_not_supported, getString(formatTypeLazy.value.title))
        }
    }


    override fun getLayoutId() = R.layout.fragment_preview_coming_soon

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object ComingSoonFactory {
        /**
         * Creates an instance of [ComingSoonFragment] with the provided args.
         */
        fun newInstance(previewFormatType: PinFormat, comingSoon:Boolean): ComingSoonFragment {
            val fragment = ComingSoonFragment()
            // The keys written here must match the ones the lazy properties read, or
            // requireArguments returns a bundle without them.
            fragment.withArguments {
                putSerializable("data_1",previewFormatType)
                putBoolean("data_2",comingSoon)
            }
            return fragment

        }
    }
}
