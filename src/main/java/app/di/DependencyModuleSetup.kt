package app.di

import app.network.graphql.AuthApi
import app.network.graphql.GraphQlExecutor
import app.network.graphql.ValrivelMetricsApi
import com.amazonaws.mobile.client.AWSMobileClient
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.module.Module

/**
 * OkHttpClient, AWSMobileClient, RetryPolicy, ClientConfiguration and TransferUtility are
 * factories, so every get() runs their definitions again. Everything else is a single, created on
 * first request and then reused. ValrivelMetricsApi therefore keeps the OkHttpClient it received
 * when it was created.
 */
public val DependencyModuleSetup: Module.() -> Unit = {
        factory<OkHttpClient>(definition = HttpClientFactory)
        single<ApolloClient>(definition = ApolloClientDefinition)
        single<GraphQlExecutor>(definition = GraphQlExecutorFactory)
        single<Gson>(definition = GsonFactory)
        single<AuthApi>(definition = RestApiFactory)
        single<ValrivelMetricsApi>(definition = ValrivelMetricsApiProvider)
        factory<AWSMobileClient>(definition = AwsMobileClientProvider)
        factory { com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility.builder().context(get()).clientConfiguration(com.amazonaws.ClientConfiguration()).build() }
    }
