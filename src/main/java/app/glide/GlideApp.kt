package app.glide

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide

/**
 * The app's entry to Glide (what Glide's annotation processor names GlideApp): the request
 * managers come from GeneratedAppGlideModuleImpl's factory, so they are GlideRequestManagers.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): GlideRequestManager = Glide.with(context) as GlideRequestManager

    @JvmStatic
    fun with(activity: FragmentActivity): GlideRequestManager = Glide.with(activity) as GlideRequestManager

    @JvmStatic
    fun with(fragment: Fragment): GlideRequestManager = Glide.with(fragment) as GlideRequestManager

    @JvmStatic
    fun with(view: View): GlideRequestManager = Glide.with(view) as GlideRequestManager
}
