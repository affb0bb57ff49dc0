/*
 * Runs the export screen for one guide. A ViewPager2 of preview formats is linked to a tab strip,
 * with up to three export buttons and a style selector below it. The start method writes the
 * launch data as intent extras, and the lazy properties read them and build the pager adapter.
 * Swiping runs pageChangeCallback, which records currentPreviewItem and rebuilds the buttons and
 * selector, while onItemSelected swaps the chosen style into the current page. View model LiveData
 * observers drive the dialogs held in fields, and a Custom Tabs binding made in onCreate serves
 * onResult until onDestroy unbinds it and launches draft deletion.
 */
package com.valrivel.feature.guide.export

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isInvisible
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseBindingActivity
import app.base.IndicatorType
import app.browser.BrowserPackageResolver
import app.browser.TabsServiceConnection
import app.browser.TabsSessionHolder
import app.linkinput.SelectionCallback
import app.guide.create.GuideMode
import app.guide.download.DownloadValrivelViewModel.DownloadAction
import app.util.inflate
import app.guide.export.DialogProgressUpdater
import app.guide.export.DownloadProgressDialog
import app.guide.export.EmailSentHandler
import app.guide.export.ExportEventHandler
import app.guide.export.ExportException
import app.guide.export.ExportResultHandler
import app.guide.export.ExportUploadException
import app.guide.export.FormatClickHandler
import app.guide.export.GuideExportViewModel
import app.guide.export.GuidePreviewAdapter
import app.guide.export.PublishSuccessDialog
import app.guide.export.ProgressBarUpdater
import app.guide.export.ProgressDialogUpdater
import app.guide.export.ResultCallback
import app.guide.export.SetDownloadButtonEnabled
import app.guide.export.ShareStoryHandler
import app.guide.export.ShareToTiktok
import app.guide.export.ShowExportDialog
import app.guide.export.TabConfigurator
import app.guide.export.TabScrollRunnable
import app.guide.formats.PreviewFormatAndStyleItem
import app.guide.formats.PinFormat
import app.guide.formats.PreviewKind
import app.guide.model2.LoadState
import app.media.format.supportedAspectRatios
import app.preview.model.FrameStyle
import app.ui.binding.ViewPagerScreenBinding
import app.ui.progress.ProgressDialogFragment
import app.util.gone
import app.util.observe
import app.util.onClick
import app.util.showCustomSnackbar
import app.util.visible
import app.belrotec.ImportStage
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R
import com.valrivel.android.databinding.ExportSnackbarBinding
import com.valrivel.data.models.User
import app.guide.export.CancelExportAction
import app.guide.export.DeleteForeignProducts
import app.guide.export.DownloadGuideListener
import app.guide.export.TikTokShareCheck
import app.guide.export.deleteDraft
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as the ResultCallback whose onResult opens returned links, and as the SelectionCallback
 * whose onItemSelected receives styles from the style selector.
 */
class ExportValrivelActivity : BaseBindingActivity<GuideExportViewModel, ViewPagerScreenBinding>(
    GuideExportViewModel::class
), ResultCallback, SelectionCallback {

    /**
     * Dialog from the most recent onProgressChanged call. Each call dismisses the previous one
     * first, so at most one of these is shown at a time.
     */
    var progressDialog: ProgressDialogFragment? = null
    /**
     * Dismissed and cleared together with progressDialog in clearDialogs.
     */
    var mediaDialog: ProgressDialogFragment? = null
    /**
     * showSuccessAndFinish marks this dialog complete and then dismisses it. showError dismisses
     * it straight away.
     */
    var finishDialog: DownloadProgressDialog? = null

    /**
     * The !! throws whenever viewBinding is null, so read this only while the view binding is set.
     */
    val binding: ViewPagerScreenBinding get() = viewBinding!!

    /**
     * Holds the Custom Tabs client, session and connection. onCreate stores the connection,
     * onResult reads the session, and onDestroy unbinds and clears all three.
     */
    private val customTabsHelper = TabsSessionHolder()

    /**
     * Set both on page selection and on a style change to the current page, so it always reflects
     * the style last applied to the visible format.
     */
    var currentPreviewItem: PreviewFormatAndStyleItem? = null

    /**
     * Falls back to -1 when the extra is absent or was not stored as a long.
     */
    val guideId: Long by lazy { intent.getLongExtra("guideId", -1) }
    /**
     * Missing string extras become empty strings, so the later calls that take publishedGuideId
     * and shortCode never receive null.
     */
    val publishedGuideId: String by lazy { intent.getStringExtra("publishedGuideId") ?: "" }
    val shortCode: String by lazy { intent.getStringExtra("shortCode") ?: "" }
    val guideTitle: String by lazy { intent.getStringExtra("title") ?: "" }
    /**
     * Null when the extra is missing or is not a GuideMode. In that case the when in onCreate
     * takes its else branch and shows nothing.
     */
    private val mode: GuideMode? by lazy { intent.getSerializableExtra("mode") as? GuideMode }
    /**
     * A non-null value leaves the share menu out of onCreateOptionsMenu and adds the
     * foreign-product cleanup in onDestroy.
     */
    val foreignCreator: User? by lazy {
        intent.getSerializableExtra("foreignCreator") as? User
    }
    /**
     * Built lazily from the extras above. onCreate sets supportedFormats on it before it becomes
     * the pager's adapter.
     */
    val pagerAdapter: GuidePreviewAdapter by lazy {
        GuidePreviewAdapter(this, publishedGuideId, shortCode, foreignCreator)
    }
    /**
     * Rebuilds the whole bottom bar for the selected page. Nothing carries over from the previous
     * page, so each branch sets every visibility it needs.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The position comes from the pager, so it indexes the same formats list the adapter
            // displays.
            val pagerItem = pagerAdapter.formats[position]
            val formatType = pagerItem.formatType
            val selectedStyle = pagerItem.style
            currentPreviewItem = pagerItem
            // The tertiary label depends only on the ordinal. Ordinal 14 gets share_link, and
            // every other format gets email_embed_code.
            binding.tertiaryButton.setText(
                when (formatType.ordinal) {
                    14 -> {
                        R.string.share_link
                    }

                    else -> {
                        R.string.email_embed_code
                    }
                }
            )
            // Button layout per export target, keyed by the format's position in PinFormat
            when (formatType.ordinal) {
                // Ordinals 5, 6 and 13 show the primary and secondary buttons and hide the
                // tertiary one. They differ only in the drawable behind the secondary button.
                5 -> {
                    binding.secondaryButton.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.tertiaryButton.visibility = View.GONE
                    binding.secondaryButton.background =
                        ContextCompat.getDrawable(this@ExportValrivelActivity, R.drawable.facebook_rounded_button)
                }

                6 -> {
                    binding.secondaryButton.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.tertiaryButton.visibility = View.GONE
                    binding.secondaryButton.background =
                        ContextCompat.getDrawable(this@ExportValrivelActivity, R.drawable.instagram_rounded_button)
                }

                13 -> {
                    binding.secondaryButton.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.tertiaryButton.visibility = View.GONE
                    binding.secondaryButton.background =
                        ContextCompat.getDrawable(this@ExportValrivelActivity, R.drawable.night_dark_rounded_button)
                }
                // Ordinals 14, 15 and 16 show only the tertiary button, which is why its label is
                // set above.
                14,
                15,
                16 -> {
                    binding.secondaryButton.visibility = View.GONE
                    binding.primaryButton.visibility = View.GONE
                    binding.tertiaryButton.visibility = View.VISIBLE
                }

                else -> {
                    // Any other format exports through the primary button alone.
                    binding.secondaryButton.visibility = View.GONE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.tertiaryButton.visibility = View.GONE
                }
            }
            // Stories and Video formats stay usable only if their exportAspect is in
            // supportedFormats; every other kind is always usable. For example, a Video format
            // whose aspect is missing from that list keeps its buttons visible but disabled.
            val previewEnabled =
                when (formatType.contentType) {
                    PreviewKind.Stories,
                    PreviewKind.Video -> formatType.exportAspect in pagerAdapter.supportedFormats
                    else -> true
                }
            binding.run {
                secondaryButton.isEnabled = previewEnabled
                primaryButton.isEnabled = previewEnabled
                tertiaryButton.isEnabled = previewEnabled
                // isInvisible keeps the selector's space in the layout while hiding it. With fewer
                // than two styles there is nothing to choose.
                styleSelector.isInvisible = formatType.supportedStyles.size < 2
                styleSelector.setSupportedStyles(formatType.supportedStyles)
                styleSelector.selectedStyle = selectedStyle
            }
        }
    }

    /**
     * Dialogs are cleared first so no progress UI stays over the error. The upload case is tested
     * first, so it wins if an exception matches both checks. Any other throwable goes to the base
     * handler and returns before the snackbar.
     */
    override fun showError(e: Throwable) {
        clearDialogs()
        finishDialog?.dismissAllowingStateLoss()
        val message = when (e) {
            is ExportUploadException -> getString(R.string.export_error_something_failed)
            is ExportException -> getString(R.string.export_error_background_music_failed)
            else -> {
                super.showError(e)
                return
            }
        }
        Snackbar.make(baseBinding.root, message, Snackbar.LENGTH_INDEFINITE).apply {
            // The empty action only gives the user a way to close the indefinite snackbar.
            setAction(R.string.dismiss) { }
            show()
        }
    }

    /**
     * Each update replaces the dialog with a fresh one rather than updating it. The user can
     * cancel only while progressType is Loaded.
     */
    override fun onProgressChanged(progressType: LoadState, progressDescription: ImportStage) {
        hideProgress()
        progressDialog =
            ProgressDialogFragment.createWithDefaults(
                getString(R.string.downloading_your_valrivel),
                getString(R.string.empty),
                cancellable = progressType is LoadState.Loaded,
                cancelCallback = CancelExportAction(ProgressDialogUpdater(this))
            )
        progressDialog?.show(supportFragmentManager, dialogTag)
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_export_valrivel
    }

    /**
     * The layout is inflated against the base root without attaching to it, and then bound.
     * getLayoutRes names the same layout.
     */
    override fun createViewBinding() =
        layoutInflater
            .inflate(R.layout.activity_export_valrivel, baseBinding.root as ViewGroup, false)
            .run(ViewPagerScreenBinding::bind)

    // Each export button asks for storage access first; the listener takes the next step.
    private fun checkExternalWritePermission() =
        requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, DownloadGuideListener(this))

    /**
     * Same permission as the primary button, but the next step goes to TikTokShareCheck instead of
     * DownloadGuideListener.
     */
    private fun checkInstagramPermissions() =
        requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, TikTokShareCheck(this))

    private fun checkEmailLinkPermissions() =
        requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, DownloadGuideListener(this))

    /**
     * Safe to call at any time: both fields are null-checked and end up null.
     */
    fun clearDialogs() {
        progressDialog?.dismiss()
        progressDialog = null
        mediaDialog?.dismiss()
        mediaDialog = null
    }

    // Shows the finished state in the download dialog, then dismisses it shortly after
    fun showSuccessAndFinish() {
        finishDialog?.apply {
            // Progress is forced to 100 before the success icon and text replace the percentage
            // and cancel views. The dialog's views are looked up null-safely, because the dialog
            // may not be showing.
            updateProgress(100)
            dialog?.findViewById<View>(R.id.successIcon)?.visible()
            dialog?.findViewById<TextView>(R.id.percentage)?.gone()
            dialog?.findViewById<TextView>(R.id.cancel)?.gone()
            dialog?.findViewById<TextView>(R.id.text)?.setText(R.string.success)
        }
        // After 500 ms the dialog is dismissed, allowing state loss so the dismissal still goes
        // through if state was saved during the delay.
        launchDelayedInActivityScope({
            finishDialog?.dismissAllowingStateLoss()
        }, 500L)
    }

    /**
     * Closes this screen only when request 1001 returns RESULT_OK with either the published or the
     * deleted flag set. Any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (
            requestCode == 1001 &&
            resultCode == Activity.RESULT_OK &&
            (data?.getBooleanExtra("published", false) == true ||
                data?.getBooleanExtra("deleted", false) == true)
        ) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(IndicatorType.BACK)
        // Set before the adapter is attached below, so the first page selection checks against the
        // real aspect list.
        pagerAdapter.supportedFormats = supportedAspectRatios()
        binding.primaryButton.onClick { checkExternalWritePermission() }
        binding.secondaryButton.onClick { checkInstagramPermissions() }
        binding.tertiaryButton.onClick { checkEmailLinkPermissions() }
        binding.styleSelector.setPreviewStyleSelectorListener(this)

        binding.viewPager.apply {
            // With clipping off, neighbouring pages can show beside the current one.
            // offscreenPageLimit 3 keeps three pages on each side laid out, and the transformer
            // spaces them by margin_large.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            setPageTransformer(
                MarginPageTransformer(
                    resources.getDimension(R.dimen.margin_large).toInt()
                )
            )
            adapter = pagerAdapter
            // The callback is registered before setCurrentItem, so it can handle the jump to the
            // starting page.
            registerOnPageChangeCallback(pageChangeCallback)
            setCurrentItem(PinFormat.InstagramTV.ordinal, false)
        }

        // Tabs and pages are addressed by the same PinFormat ordinal, which assumes the adapter's
        // formats follow that order.
        binding.tabLayout.getTabAt(PinFormat.InstagramTV.ordinal)?.select()

        // Runs TabScrollRunnable once, just before the tab strip's next draw, when its tabs have
        // been laid out.
        OneShotPreDrawListener.add(
            binding.tabLayout,
            TabScrollRunnable(
                binding.tabLayout,
                activity = this,
                tab = PinFormat.InstagramTV
            )
        )

        // With autoRefresh false, the mediator does not rebuild tabs when the adapter reports
        // changes, so notifyItemChanged in onItemSelected leaves the tabs alone.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            false,
            TabConfigurator(this)
        ).attach()

        // Each LiveData gets its own handler object holding this activity. That is how view model
        // results reach the dialog fields and the buttons.
        viewModel.apply {
            observe(progressLiveData, ProgressBarUpdater(this@ExportValrivelActivity))
            observe(exportStep, DialogProgressUpdater(this@ExportValrivelActivity))
            observe(exportImageState, ShowExportDialog(this@ExportValrivelActivity))
            observe(exporting, SetDownloadButtonEnabled(this@ExportValrivelActivity))
            observe(finished, EmailSentHandler(this@ExportValrivelActivity))
            observe(_generatedFiles, ShareStoryHandler(this@ExportValrivelActivity))
            observe(guideDownloadResult, FormatClickHandler(this@ExportValrivelActivity))
            observe(fileUri, ShareToTiktok(this@ExportValrivelActivity))
            observe(stateLiveData, ExportEventHandler(this@ExportValrivelActivity))
            observe(imageUri, ExportResultHandler(this, this@ExportValrivelActivity))
            observe(progress, ProgressDialogUpdater(this@ExportValrivelActivity))
        }

        // Mode ordinal 0 shows the publish dialog, ordinal 1 shows the "updated" snackbar built
        // from export_snackbar, and anything else, including null, shows nothing.
        when (mode?.ordinal) {
            0 ->
                PublishSuccessDialog().show(supportFragmentManager, "publishSuccess")
            1 -> {
                val message = getString(R.string.your_valrivel_has_been_updated)
                val content = baseBinding.root
                val snackbarBinding = ExportSnackbarBinding.bind(inflate(this, R.layout.export_snackbar))
                snackbarBinding.tvSnackMsg.text = message
                content.showCustomSnackbar(snackbarBinding.root).show()
            }
            else -> Unit
        }
        setTitle(guideTitle)
        // Binds only when there is no client yet and a browser package resolves. The connection is
        // stored so onDestroy can unbind it.
        if (customTabsHelper.client == null) {
            val packageName = BrowserPackageResolver.resolvePackage(this)
            if (packageName != null) {
                val connection = TabsServiceConnection(customTabsHelper)
                CustomTabsClient.bindCustomTabsService(this, packageName, connection)
                customTabsHelper.connection = connection
            }
        }
        // Runs on every creation of the activity, including recreation, with whatever
        // publishedGuideId the intent carried.
        viewModel.scheduleDelete(publishedGuideId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu and its edit button are added only when there is no foreign creator. The edit
        // button asks the view model to open the published guide with the Edit action.
        if (foreignCreator == null) {
            menuInflater.inflate(R.menu.menu_share, menu)
            menu?.findItem(R.id.edit)?.actionView?.findViewById<AppCompatButton>(R.id.editButton)
                ?.onClick {
                    viewModel.handlePublishedOpen(publishedGuideId, DownloadAction.Edit)
                }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Unbinds only if onCreate stored a connection. The client and session are then cleared so
        // nothing keeps using the released service.
        customTabsHelper.connection?.let {
            unbindService(it)
            customTabsHelper.client = null
            customTabsHelper.session = null
        }
        // Foreign guides also have their foreign products removed.
        // The view model's scope is already cancelled in onDestroy, so the deletes run in the
        // process-wide scope.
        GlobalScope.launch {
            // The third argument tells deleteDraft whether the guide has a foreign creator.
            viewModel.deleteDraft(publishedGuideId, guideId, foreignCreator != null)
            if (foreignCreator != null) {
                DeleteForeignProducts(viewModel)()
            }
        }
        super.onDestroy()
    }

    /**
     * Builds a new list in which only the current page's item gets the new style, and records that
     * copy as currentPreviewItem. Only that index is redrawn.
     */
    override fun onItemSelected(frameStyle: FrameStyle) {
        val previewStyle = frameStyle
        val currentIndex = binding.viewPager.currentItem
        pagerAdapter.formats = pagerAdapter.formats.mapIndexed { index: Int, pagerItem ->
            if (index == currentIndex) {
                pagerItem.copy(style = previewStyle).also { currentPreviewItem = it }
            } else {
                pagerItem
            }
        }
        pagerAdapter.notifyItemChanged(currentIndex)
    }

    override fun onResult(result: String?) {
        // A null result does nothing.
        val url = result ?: return
        val customTabsIntent = CustomTabsIntent.Builder(customTabsHelper.session).build()
        val uri = Uri.parse(url)
        // The browser package is resolved again at launch, so the link opens whether or not the
        // earlier bind succeeded.
        val packageName = BrowserPackageResolver.resolvePackage(this)
        if (packageName == null) {
            // No Custom Tabs capable browser, open the link with a plain view intent
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = uri })
        } else {
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(this, uri)
        }
    }

    companion object {
        /**
         * These extra keys must match the ones read by the lazy properties above. A null mode or
         * foreignCreator is stored as a null extra, which those properties read back as null.
         */
        fun start(
            context: Context,
            guideId: Long?,
            publishedGuideId: String,
            shortCode: String,
            title: String,
            mode: GuideMode? = null,
            foreignCreator: User? = null
        ) {
            context.startActivity(
                Intent(context, ExportValrivelActivity::class.java).apply {
                    putExtra("guideId", guideId)
                    putExtra("publishedGuideId", publishedGuideId)
                    putExtra("shortCode", shortCode)
                    putExtra("title", title)
                    putExtra("mode", mode)
                    putExtra("foreignCreator", foreignCreator)
                }
            )
        }
    }
}
