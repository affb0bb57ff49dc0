/*
 * Hosts SplitStepsFragment for one video, passing it the video Uri from the "data1" extra and the
 * "storage_dir" extra through BundleWriter. Both extras are read lazily, so a missing one throws
 * IllegalStateException only when onCreate first builds the fragment.
 */
package com.valrivel.feature.belrotec

import android.net.Uri
import android.os.Bundle
import androidx.annotation.LayoutRes
import app.base.ActivityHost
import app.base.showFragment
import app.util.withArgs
import app.belrotec.BundleWriter
import app.belrotec.SplitStepsFragment
import com.valrivel.android.R

class SplitStepsActivity : ActivityHost() {

    private val videoUri: Uri by lazy {
        intent.getParcelableExtra<Uri>("data1")
            ?: throw IllegalStateException("Video path needs to be specified")
    }

    private val storageDirName: String by lazy {
        intent.getStringExtra("storage_dir")
            ?: throw IllegalStateException("Must specify a storageDirName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, when saved state exists and the earlier fragment is restored
        // rather than built again.
        if (savedInstanceState == null) {
            showFragment(
                SplitStepsFragment().apply {
                    withArgs(BundleWriter(this@SplitStepsActivity.videoUri, this@SplitStepsActivity.storageDirName))
                }
            )
        }
    }

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.activity_split_steps
}
