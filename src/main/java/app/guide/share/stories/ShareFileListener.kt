/*
 * Shares a rendered video file: wraps it in a FileProvider content URI, builds a read-granting
 * video/mp4 intent aimed at the format's export target, and hands both to
 * ViewUtils.startShareIntent.
 */
package app.guide.share.stories

import android.content.Intent
import androidx.core.content.FileProvider
import app.util.ViewUtils
import app.util.startShareIntent
import com.valrivel.android.R
import java.io.File
import timber.log.Timber

class ShareFileListener(val fragment: ShareInstagramStoryFragment) : (File) -> Unit {
  override fun invoke(file: File) {
    val exportParams = fragment.formatTypeArg.value.exportParams
    Timber.d("File ${file.absolutePath} exists: ${file.exists()}")
    val shareUri = FileProvider.getUriForFile(
      fragment.requireContext(),
      fragment.getString(R.string.file_provider_authority), file)

    // When the format has no exportParams, shareIntent stays null and is passed on as null.
    val shareIntent = exportParams?.run {
      Intent(intentName).apply {
        setDataAndType(shareUri, "video/mp4")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        `package` = packageName
      }
    }
    ViewUtils.startShareIntent(fragment, shareIntent, shareUri)
  }
}
