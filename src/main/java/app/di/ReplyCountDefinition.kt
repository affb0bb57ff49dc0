package app.di

import app.impression.model.BufferedMetricsSink

/**
 * reporters is resolved through get() as one value and handed to BufferedMetricsSink.
 */
val ReplyCountDefinition: Definition<BufferedMetricsSink> = {
    BufferedMetricsSink(
        reporters = get()
    )
}
