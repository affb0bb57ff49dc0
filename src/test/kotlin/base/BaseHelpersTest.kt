/*
 * Checks three unrelated helpers under a plain Application: the Timber tree that reports to
 * Crashlytics, the link classifier's combined disclosure, and the emoji picker's lists.
 */
package base

import app.emoji.EmojiCategory
import app.emoji.picker.adapter.EmojiProviderImpl
import app.progress.CrashlyticsTree
import app.progress.LinkChecker
import app.valrivel.model.Disclosure
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

/**
 * A plain Application, so the app's own Application and its setup are not created for these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseHelpersTest {

    @After
    fun tearDown() {
        // Planted trees stay in Timber's global forest until removed, so without this the tree
        // would receive the logs of later tests.
        Timber.uprootAll()
    }

    @Test
    fun crashlyticsTreeRecordsFailuresButOnlyLogsCancellations() {
        Timber.plant(CrashlyticsTree())
        val failure = IllegalStateException("upload failed")
        val cancelled = CancellationException("left the screen")
        Timber.e(failure, "publishing")
        // The cancellation is logged at warn level, so both its exception type and its priority
        // differ from the failure's.
        Timber.w(cancelled, "publishing")
        val recorded = FirebaseCrashlytics.getInstance().recordedExceptions
        assertTrue(recorded.contains(failure))
        assertFalse(recorded.contains(cancelled))
    }

    @Test
    fun linkCheckerCombinesTheDisclosureOfEveryLink() {
        val checker = LinkChecker()
        // No links at all gives Passthrough.
        assertEquals(Disclosure.Passthrough, checker.classify(emptyList()))
        assertEquals(Disclosure.Optional, checker.classify(listOf("https://amzn.to/x", "https://www.amazon.com/y")))
        assertEquals(Disclosure.Partial, checker.classify(listOf("https://shop.example/z")))
        // One link of each kind combines to Full, above the Optional and Partial each gives alone.
        assertEquals(Disclosure.Full, checker.classify(listOf("https://amzn.to/x", "https://shop.example/z")))
    }

    @Test
    fun everyPickerCategoryHasItsEmojis() {
        val provider = EmojiProviderImpl()
        listOf(EmojiCategory.emotions, EmojiCategory.objects, EmojiCategory.nature, EmojiCategory.foodBeverage,
            EmojiCategory.flags, EmojiCategory.events, EmojiCategory.symbols).forEach {
            assertTrue(provider.getEmojis(it).isNotEmpty())
        }
        // The exact first entry is pinned, so a reordered events list fails here.
        assertEquals("\uD83C\uDF83", provider.getEmojis(EmojiCategory.events).first().emoji)
    }
}
