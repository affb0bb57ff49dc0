package app.di

import app.impression.model.MetricsReporter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

object ServiceRegistrar : Function1<Module, Unit> {

    override fun invoke(`$this$module`: Module) {
        val beanDefinition = BeanDefinition<MetricsReporter>(null, null, MetricsReporter::class)
        beanDefinition.definition = PresenterFactory
        // One MetricsReporter for the whole container.
        beanDefinition.kind = Kind.Single
        // Not created at start, and may not override another MetricsReporter definition.
        `$this$module`.declareDefinition(beanDefinition, Options(false, false))
    }
}
