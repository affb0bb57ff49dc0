package com.valrivel.bridge.guideview

import android.content.DialogInterface

/** Closing the exports screen's progress dialog stops the download it shows. */
class GuideExportsDismissListener(private val activity: GuideExportsActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) = activity.viewModel.cancelDownload()
}
