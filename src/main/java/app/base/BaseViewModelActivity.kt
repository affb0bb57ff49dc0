/*
 * Ties an activity to its scoped view model, observed from onCreate: progress states drive the
 * progress UI and errors go to handleError. A DelayedBlocking state shows progress only after
 * delayMillis, and Idle cancels that pending job and hides progress.
 */
package app.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.guide.model2.ProgressState
import app.util.ViewUtils
import kotlinx.coroutines.Job
import kotlin.reflect.KClass

abstract class BaseViewModelActivity<T : BaseViewModel>(modelClass: KClass<T>) : ActivityHost() {
    val viewModel: T by scopedViewModel(modelClass)
    private var loadJob: Job? = null
    /**
     * Delay in milliseconds before a DelayedBlocking state shows progress; it is read when that
     * state arrives, so set it before then.
     */
    var delayMillis = 500L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.observe(this, viewModel.stateLiveData) { state ->
            when (state) {
                is ProgressState.Blocking -> {
                    onProgressChanged(state.progressType, state.progressDescription)
                }
                is ProgressState.DelayedBlocking -> {
                    // A second DelayedBlocking state while one is pending keeps the first job, so
                    // the timer is not restarted.
                    loadJob = if (loadJob == null)
                        launchDelayedInActivityScope({ onProgressChanged(state.progressType, state.progressDescription) }, delayMillis) else loadJob
                }
                is ProgressState.NonBlocking -> {
                    showProgress()
                }
                is ProgressState.Idle -> {
                    loadJob?.cancel()
                    loadJob = null
                    hideProgress()
                }
                else -> {}
            }
        }

        ViewUtils.observe(this, viewModel.errorLiveData) {
            handleError(it)
        }
    }

    fun showDialog(dialog: DialogFragment) {
        dialog.show(supportFragmentManager, dialogTag)
    }

    override fun onDestroy() {
        // Removes any dialog shown through showDialog under dialogTag, allowing state loss because
        // the activity is going away.
        supportFragmentManager.findFragmentByTag(dialogTag)?.let { it ->
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        super.onDestroy()
    }
}
