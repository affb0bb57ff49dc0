package com.valrivel.feature.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.ActivityHost
import app.home.HomeViewModel
import app.home.WelcomeDialogAction
import app.home.RateDialogAction
import app.util.observe
import com.valrivel.android.R
import kotlinx.android.synthetic.main.activity_home.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen: a bottom bar of tabs (discover, notifications, my guides). The tab to show
 * can be given as a menu id in the "data1" extra, as the deep link router does for notifications.
 * Its view model asks for the rate prompt (RateDialogAction) once the prompt policy allows it.
 */
class HomeActivity : ActivityHost() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
    }

    val viewModel: HomeViewModel by viewModel()

    override fun getLayoutRes() = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe(viewModel.unitEvent, RateDialogAction(viewModel, this))
        observe(viewModel.messageEvent, WelcomeDialogAction(this))
        bottomNavigation.setOnItemSelectedListener { showTab(it.itemId); true }
        if (savedInstanceState == null) {
            selectTab(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The prompt counts as shown once asked for, so the policy spaces the next one out.
        with(viewModel.rateDialogTracker) {
            if (shouldShowRateDialog()) {
                recordRateDialogShown()
                viewModel.unitEvent.value = Unit
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTab(intent)
    }

    private fun selectTab(intent: Intent) {
        val tab = intent.getIntExtra("data1", R.id.discover)
        bottomNavigation.selectedItemId =
            if (bottomNavigation.menu.findItem(tab) != null) tab else R.id.discover
    }
}
