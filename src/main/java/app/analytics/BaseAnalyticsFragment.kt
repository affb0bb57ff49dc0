/*
 * Builds the shared analytics screen from the fragment_analytics layout, then sets up its toolbar
 * and spinner once the activity exists. After that it hands chart, observer and filter setup to
 * subclasses, in that order. Subclasses supply the spinner adapter for their S text providers and
 * get spinner picks through this fragment's AdapterView.OnItemSelectedListener role. vb and
 * binding read the current view binding, so they are only usable between view creation and
 * onDestroyView.
 */
package app.analytics

import android.os.Bundle
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseViewModel
import app.base.IndicatorType
import app.base.ShareViewModelFragment
import app.glide.ImageLoader
import app.valrivel.stats.TextResProvider
import app.ui.binding.SpinnerListBinding
import com.valrivel.android.R
import org.koin.android.ext.android.inject
import kotlin.reflect.KClass

abstract class BaseAnalyticsFragment<T : BaseViewModel, S : TextResProvider>(cls: KClass<T>) : ShareViewModelFragment<T, SpinnerListBinding>(cls), AdapterView.OnItemSelectedListener {

    /**
     * Resolved lazily by Koin on first access, not when the fragment is constructed.
     */
    protected val tracker: ImageLoader by inject()

    /**
     * Looks up emptyView, recyclerView, spinner and toolbar in that order, and the first one
     * missing throws. The shared id variable makes the message name the resource that failed.
     */
    override fun createViewBinding(): ViewBinding {
        // The root is only the parent for layout params; false keeps the view detached. viewCache
        // is the fragment_base shell.
        val view = layoutInflater.inflate(R.layout.fragment_analytics, baseBinding.root as android.view.ViewGroup, false)

        var id: Int
        id = R.id.emptyView
        val emptyView = view.findViewById<TextView>(id)
        if (emptyView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        } else {
            id = R.id.recyclerView
            val recyclerView = view.findViewById<RecyclerView>(id)
            if (recyclerView == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
            } else {
                id = R.id.spinner
                val spinner = view.findViewById<Spinner>(id)
                if (spinner == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
                } else {
                    id = R.id.toolbar
                    val toolbar = view.findViewById<Toolbar>(id)
                    return if (toolbar == null) {
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
                    } else {
                        // The cast requires the layout root to be a ConstraintLayout, or it throws
                        // ClassCastException.
                        SpinnerListBinding(view as ConstraintLayout, emptyView, recyclerView, spinner, toolbar)
                    }
                }
            }
        }
    }

    /**
     * viewBinding!! throws when no binding is set, so use this only while the view exists.
     */
    open val vb: SpinnerListBinding
        get() = viewBinding!! as SpinnerListBinding

    val binding: SpinnerListBinding get() = vb

    /** The host activity, which shows the analytics screens in its fragment container. */
    val activityHost get() = requireHostActivity()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Back navigation and the analytics title are set on this screen's own toolbar.
        requireHostActivity().setupToolbar(
            IndicatorType.BACK,
            getString(R.string.analytics),
            vb.toolbar
        )
        val spinner = vb.spinner
        // createAdapter runs again each time onActivityCreated does, so subclasses should build a
        // fresh adapter rather than reuse one tied to an old view.
        spinner.adapter = createAdapter()
        // Selections are routed to this fragment, so subclasses handle picks in onItemSelected.
        spinner.onItemSelectedListener = this

        // Runs after the spinner is ready, so the subclass hooks can read or change its selection.
        setupChart()
        setupObservers()
        setupFilters()
    }

    abstract fun setupFilters()

    abstract fun setupChart()

    abstract fun setupObservers()

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    abstract fun createAdapter(): AnalyticsSpinnerAdapter<S>

    /** Hooks a screen may use once its data has loaded, or came back empty. */
    open fun onDataReady() {}

    open fun onEmptyHook() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
