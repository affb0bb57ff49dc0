/*
 * Picks one installed package that both handles plain web VIEW intents and offers the Custom Tabs
 * service, and keeps a non-null pick in a process-wide field. resolvePackage queries the package
 * manager, filters the VIEW handlers down to those that also answer the Custom Tabs service
 * action, then chooses among them by rules tried in a fixed order. hasSpecializedHandlerIntents is
 * consulted only when there are at least two candidates and a default handler name exists. Once a
 * non-null pick is stored, every later call returns it without querying again, so browsers
 * installed or removed afterwards are not seen while the process lives.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

object BrowserPackageResolver {

    /**
     * Holds the last non-null pick; while it is null, each call repeats the whole query.
     */
    private var cachedPackage: String? = null

    fun resolvePackage(context: Context): String? {
        cachedPackage?.let { return it }

        val pm = context.packageManager
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // The system's preferred handler for the intent; its package name is null when nothing
        // resolves.
        val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
        val defaultViewHandlerPackageName =
            defaultViewHandlerInfo?.activityInfo?.packageName

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        // Keeps only VIEW handlers whose own package also resolves a service for the Custom Tabs
        // action, in queryIntentActivities order; for example, three browsers where two expose the
        // service give a two-element list.
        val packagesSupportingCustomTabs = resolvedActivityList.mapNotNullTo(ArrayList()) {
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(it.activityInfo.packageName)
            if (pm.resolveService(serviceIntent, 0) != null) {
                it.activityInfo.packageName
            } else {
                null
            }
        }

        // Rules are tried top to bottom: no candidates, exactly one candidate, the default
        // handler, then the fixed package names in branch order.
        return when {
            packagesSupportingCustomTabs.isEmpty() -> {
                cachedPackage = null
                cachedPackage
            }
            packagesSupportingCustomTabs.size == 1 -> {
                cachedPackage = packagesSupportingCustomTabs[0]
                cachedPackage
            }
            // The default handler wins only if its name is non-empty, no VIEW handler declares
            // both a data authority and a data path, and it is itself a candidate.
            !TextUtils.isEmpty(defaultViewHandlerPackageName) && !hasSpecializedHandlerIntents(
                context,
                activityIntent
            ) && packagesSupportingCustomTabs.contains(
                defaultViewHandlerPackageName
            ) -> {
                cachedPackage = defaultViewHandlerPackageName
                cachedPackage
            }
            // Without a usable default, priority follows the order of these branches, not the
            // order of the candidate list.
            packagesSupportingCustomTabs.contains("com.android.chrome") -> {
                cachedPackage = "com.android.chrome"
                cachedPackage
            }
            packagesSupportingCustomTabs.contains("com.chrome.beta") -> {
                cachedPackage = "com.chrome.beta"
                cachedPackage
            }
            packagesSupportingCustomTabs.contains("com.chrome.dev") -> {
                cachedPackage = "com.chrome.dev"
                cachedPackage
            }
            packagesSupportingCustomTabs.contains("com.google.android.apps.chrome") -> {
                cachedPackage = "com.google.android.apps.chrome"
                cachedPackage
            }
            packagesSupportingCustomTabs.contains("org.chromium.chrome") -> {
                cachedPackage = "org.chromium.chrome"
                cachedPackage
            }
            packagesSupportingCustomTabs.contains("org.mozilla.fennec_fdroid") -> {
                cachedPackage = "org.mozilla.fennec_fdroid"
                cachedPackage
            }
            packagesSupportingCustomTabs.contains("org.mozilla.klar") -> {
                cachedPackage = "org.mozilla.klar"
                cachedPackage
            }
            else -> cachedPackage
        }
    }

    /**
     * Used to check whether there is a specialized handler for a given intent.
     *
     * @param intent The intent to check with.
     * @return Whether there is a specialized handler for the given intent.
     */
    private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
        // Any RuntimeException from the package manager is logged and treated as having no
        // specialized handler.
        try {
            val pm = context.packageManager
            // GET_RESOLVED_FILTER fills ResolveInfo.filter, which the loop below reads; without
            // that flag the filters are null and the method returns false.
            val handlers = pm.queryIntentActivities(
                intent,
                PackageManager.GET_RESOLVED_FILTER
            )
            if (handlers.size == 0) {
                return false
            }
            for (resolveInfo in handlers) {
                val filter = resolveInfo.filter
                if (filter == null) continue
                // A handler counts only when its filter lists at least one data authority and at
                // least one data path and it carries activity info; the first such match returns
                // true.
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue
                if (resolveInfo.activityInfo == null) continue
                return true
            }
        } catch (e: RuntimeException) {
            timber.log.Timber.e("Runtime exception while getting specialized handlers")
        }

        return false
    }

}
