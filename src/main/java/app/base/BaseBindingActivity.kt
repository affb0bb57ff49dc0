package app.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

/**
 * A view-model activity whose content is a view binding: the layout from getLayoutRes is set
 * first and serves as baseBinding (the parent for inflating), then createViewBinding's root
 * becomes the content.
 */
abstract class BaseBindingActivity<T : BaseViewModel, VB : ViewBinding>(modelClass: KClass<T>) :
    BaseViewModelActivity<T>(modelClass) {

    lateinit var baseBinding: ViewBinding
    var viewBinding: VB? = null
        private set

    open fun createViewBinding(): ViewBinding = createBinding()

    open fun createBinding(): ViewBinding =
        throw IllegalStateException("${javaClass.simpleName} must create its view binding")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content: View = findViewById<ViewGroup>(android.R.id.content)!!
        baseBinding = object : ViewBinding {
            override fun getRoot(): View = content
        }
        @Suppress("UNCHECKED_CAST")
        val created = createViewBinding() as VB
        viewBinding = created
        setContentView(created.root)
    }
}
