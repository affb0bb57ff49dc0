/*
 * Turns Places client calls into suspending functions. Each one starts the client's task and
 * suspends the caller until a listener fires: success resumes with the response, and failure
 * throws the task's exception in the caller.
 */
package app.places.data

import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.net.FetchPhotoRequest
import com.google.android.libraries.places.api.net.FetchPhotoResponse
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the Places task ends: its result, or its failure thrown. */
private suspend fun <T> Task<T>.awaitResult(): T = suspendCancellableCoroutine { continuation ->
    addOnSuccessListener { continuation.resume(it) }
    addOnFailureListener { continuation.resumeWithException(it) }
}

/**
 * Suspends until the place details for the request arrive.
 */
suspend fun PlacesClient.awaitFetchPlace(request: FetchPlaceRequest): FetchPlaceResponse = fetchPlace(request).awaitResult()

/**
 * Suspends until the autocomplete predictions for the request's query arrive.
 */
suspend fun PlacesClient.awaitFindAutocompletePredictions(request: FindAutocompletePredictionsRequest): FindAutocompletePredictionsResponse =
    findAutocompletePredictions(request).awaitResult()

/**
 * Suspends until the requested photo arrives.
 */
suspend fun PlacesClient.awaitFetchPhoto(request: FetchPhotoRequest): FetchPhotoResponse = fetchPhoto(request).awaitResult()
