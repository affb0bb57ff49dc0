/*
 * Fragment base that inflates a shared wrapper layout, places the subclass layout from getLayoutId
 * inside it, and stores the wrapper's progress view in progressBar.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_base.view.*

abstract class BaseFragment : BaseScreenFragment()  {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_base, container,
                false)

        // Passing true attaches the subclass layout to the wrapper's content container.
        inflater.inflate(getLayoutId(), view.baseFragmentContent,
                true)

        progressBar = view.progress

        return view
    }


}
