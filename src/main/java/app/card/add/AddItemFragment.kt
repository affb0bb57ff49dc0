package app.card.add

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.base.BaseViewModelFragment
import app.util.setDebouncedClickListener
import com.valrivel.android.R
import unnamed.AddItemClickListener

class AddItemFragment : BaseViewModelFragment<AddItemViewModel>(AddItemViewModel::class) {

    override fun getLayoutId() = R.layout.fragment_add_card

    /** The view model, under the name AddItemClickListener reads. */
    val addItemViewModel: AddItemViewModel get() = viewModel


    /**
     * requireView() cannot fail here because onViewCreated runs only once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button gets a distinct index from 0 to 3. Besides this fragment, the index is all
        // the listener receives, so these values must stay in step with AddItemClickListener.
        requireView().findViewById<ImageView>(R.id.addStep).setDebouncedClickListener(
            action = AddItemClickListener(0, this)
        )
        requireView().findViewById<ImageView>(R.id.addProduct).setDebouncedClickListener(
            action = AddItemClickListener(1, this)
        )
        requireView().findViewById<ImageView>(R.id.addInfo).setDebouncedClickListener(
            action = AddItemClickListener(2, this)
        )
        requireView().findViewById<ImageView>(R.id.close).setDebouncedClickListener(
            action = AddItemClickListener(3, this)
        )
    }
}
