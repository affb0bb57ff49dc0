/*
 * On a share tap, takes the temp file name at the pager's current page index and stores it as a
 * File in mutableVideoFile; a null tempFileNames list does nothing.
 */
package app.guide.share.stories

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.valrivel.android.R
import java.io.File

class ShareButtonClickListener(val fragment: ShareInstagramStoryFragment): View.OnClickListener {
  override fun onClick(v: View?) {
    with (fragment) {
      val currentPage = requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem
      viewModel.tempFileNames?.let {
        viewModel.mutableVideoFile.value = File(it[currentPage])
      }
    }
  }
}
