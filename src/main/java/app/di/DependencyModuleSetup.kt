package app.di

import app.network.graphql.AuthApi
import app.network.graphql.FileDownloader
import app.network.graphql.FileUploader
import app.network.graphql.GraphQlExecutor
import app.network.graphql.ValrivelMetricsApi
import com.amazonaws.ClientConfiguration
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.retry.RetryPolicy
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.module.Module

/**
 * OkHttpClient, AWSMobileClient, RetryPolicy, ClientConfiguration and TransferUtility are
 * factories, so every get() runs their definitions again. Everything else is a single, created on
 * first request and then reused. ValrivelMetricsApi therefore keeps the OkHttpClient it received
 * when it was created.
 */
public val dependencyModuleHandler: Module.() -> Unit = {
        factory<OkHttpClient>(definition = HttpClientFactory)
        single<b.e.a.d>(definition = ApolloClientDefinition)
        single<FileUploader>(definition = LocationStoreDefinition)
        single<FileDownloader>(definition = DefinitionFactory)
        single<GraphQlExecutor>(definition = MessageFactory)
        single<Gson>(definition = GsonFactory)
        single<AuthApi>(definition = RestApiFactory)
        single<ValrivelMetricsApi>(definition = ValrivelMetricsApiProvider)
        factory<AWSMobileClient>(definition = AwsMobileClientProvider)
        factory<RetryPolicy>(definition = RetryPolicyFactory)
        factory<ClientConfiguration>(definition = ClientConfigurationFactory)
        factory<TransferUtility>(definition = TransferUtilityFactory)
    }
