/*
 * Koin definition building AnalyticsManager from two dependencies resolved by type, plus a Segment
 * destination made from the app's Context and a fixed write key string.
 */
package app.di

import app.analytics.platform.segment.SegmentDestination
import app.util.AnalyticsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AnalyticsManagerDefinition : Function2<Scope, DefinitionParameters, AnalyticsManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AnalyticsManager {
        return AnalyticsManager(
            scope.get(),
            scope.get(),
            SegmentDestination(scope.androidContext(), "YOUR_SEGMENT_WRITE_KEY")
        )
    }
}
