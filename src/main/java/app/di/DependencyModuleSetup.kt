package app.di

import app.network.graphql.GraphQlExecutor
import com.amazonaws.mobile.client.AWSMobileClient
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import org.koin.core.module.Module

/**
 * OkHttpClient, AWSMobileClient, RetryPolicy, ClientConfiguration and TransferUtility are
 * factories, so every get() runs their definitions again. Everything else is a single, created on
 * first request and then reused. ValrivelMetricsApi therefore keeps the OkHttpClient it received
 * when it was created.
 */
public val DependencyModuleSetup: Module.() -> Unit = {
        single<ApolloClient>(definition = ApolloClientDefinition)
        single<GraphQlExecutor>(definition = MessageFactory)
        single<Gson>(definition = GsonFactory)
        factory<AWSMobileClient>(definition = AwsMobileClientProvider)
    }
