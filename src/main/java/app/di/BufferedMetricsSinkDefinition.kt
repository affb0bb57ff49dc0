package app.di

import app.impression.model.BufferedMetricsSink
import org.koin.core.definition.Definition

/**
 * metrics is resolved through get() as one value and handed to BufferedMetricsSink.
 */
val BufferedMetricsSinkDefinition: Definition<BufferedMetricsSink> = {
    BufferedMetricsSink(
        metrics = get()
    )
}
