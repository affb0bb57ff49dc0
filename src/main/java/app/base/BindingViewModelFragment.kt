package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.belrotec.ImportStage
import app.guide.model2.LoadState
import app.guide.model2.ProgressState
import app.util.ViewUtils
import com.valrivel.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

/**
 * A fragment with a Koin view model and a view binding. Its view is the fragment_base shell
 * (baseBinding, with the shared progress bar); the binding that createViewBinding makes is
 * added inside it. The view model's progress states and errors drive the loading views.
 */
abstract class BindingViewModelFragment<T : BaseViewModel, VB : ViewBinding>(viewModelClass: KClass<T>) : BaseScreenFragment() {

    private val ownViewModel: T by viewModel(clazz = viewModelClass)

    open fun getViewModel(): T = ownViewModel

    val viewModel: T
        @JvmName("viewModel") get() = getViewModel()

    lateinit var baseBinding: ViewBinding

    private var currentBinding: ViewBinding? = null

    /** The pending show of a DelayedBlocking state; Idle cancels it. */
    private var delayedProgress: kotlinx.coroutines.Job? = null

    /** The binding made by createViewBinding; null before onCreateView and after onDestroyView. */
    open val viewBinding: ViewBinding? get() = currentBinding

    override fun getLayoutId(): Int = R.layout.fragment_base

    // One binding factory under the names the screens override.
    open fun createViewBinding(): ViewBinding = inflateBinding()

    open fun inflateBinding(): ViewBinding = createBinding()

    open fun createBinding(): ViewBinding = bind()

    open fun bind(): ViewBinding =
        throw IllegalStateException("${javaClass.simpleName} must create its view binding")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val shell = inflater.inflate(getLayoutId(), container, false) as FrameLayout
        baseBinding = object : ViewBinding {
            override fun getRoot(): View = shell
        }
        progressBar = shell.findViewById(R.id.progress)
        val binding = createViewBinding()
        currentBinding = binding
        shell.addView(binding.root, 0)
        return shell
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.observe(viewLifecycleOwner, viewModel.stateLiveData) { state ->
            when (state) {
                is ProgressState.Blocking -> showProgress(state.progressType, state.progressDescription)
                is ProgressState.DelayedBlocking -> if (delayedProgress == null) delayedProgress =
                    launchDelayedInFragmentScope({ showProgress(state.progressType, state.progressDescription) }, 500L)
                is ProgressState.NonBlocking -> showLoading()
                is ProgressState.Idle -> { delayedProgress?.cancel(); delayedProgress = null; hideLoading() }
                else -> {}
            }
        }
        ViewUtils.observe(viewLifecycleOwner, viewModel.errorLiveData) { showError(it) }
    }

    open fun showLoading() = showProgress()

    open fun hideLoading() = hideProgress()

    open fun showProgress(progressType: LoadState, progressDescription: ImportStage) =
        onProgressChanged(progressType, progressDescription)

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}

/** The same fragment under the name most screens extend. */
typealias BaseFragment3<T, VB> = BindingViewModelFragment<T, VB>
