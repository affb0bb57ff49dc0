/*
 * Shows the effects menu; each effect button sends its EffectType through the view model's
 * effectSelection. The menu does not close itself on a pick, so observers of effectSelection must
 * act on it. Close pops the top entry of the parent's child back stack.
 */
package app.effect.menu

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import app.base.BaseViewModelFragment
import app.effect.EffectType
import com.valrivel.android.R

class EffectMenuFragment : BaseViewModelFragment<EffectViewModel>(EffectViewModel::class) {

    override fun getLayoutId(): Int {
        return R.layout.fragment_effects
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            parentFragment?.childFragmentManager?.popBackStack()
        }

        requireView().findViewById<AppCompatButton>(R.id.stopmotion).setOnClickListener {
            viewModel.effectSelection.send(EffectType.Stopmotion)
        }
        requireView().findViewById<AppCompatButton>(R.id.boomerang).setOnClickListener {
            viewModel.effectSelection.send(EffectType.Boomerang)
        }
        requireView().findViewById<AppCompatButton>(R.id.videoOverlay).setOnClickListener {
            viewModel.effectSelection.send(EffectType.VideoOverlay)
        }

    }
}
