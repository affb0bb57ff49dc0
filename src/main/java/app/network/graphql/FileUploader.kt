/*
 * Uploads files to S3 through an AWS TransferUtility that is set up lazily after AWSMobileClient
 * initializes, and turns each transfer's listener callbacks into a single suspended result.
 * uploadFile and uploadMediaFile both call initTransfer first, then start or resume a transfer and
 * resume their continuation once a terminal state arrives, returning the transfer id, a public URL
 * or an empty string, and the state. Media uploads also record their transfer ids per draft in
 * uploadIdsByDraft and push byte progress into progressFlow. Every transfer call goes through
 * defend, which retries once after deleting a corrupt transfer database.
 */
package app.network.graphql

import android.content.Context
import android.net.Uri
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.model.ObjectMetadata
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonSyntaxException
import app.selredex.entity.LocalMediaEntity
import app.prefs.AppPrefs
import app.util.ViewUtils
import app.network.ServerAddress
import app.prefs.MessageException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class FileUploader(
    private val context: Context,
    private val sessionStorage: AppPrefs,
) : CoroutineScope, KoinComponent {

    /**
     * Stays null until initTransfer succeeds; until then every `transferUtility?.` call does
     * nothing and yields null.
     */
    var transferUtility: TransferUtility? = null

    /**
     * coroutineContext pairs this job with Dispatchers.Default; as a SupervisorJob, one failing
     * child does not cancel its siblings.
     */
    var job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    /**
     * FAILED counts here too, so a failed transfer ends with an empty URL just like a cancelled or
     * paused one.
     */
    private fun isCancelledOrPaused(state: TransferState): Boolean {
        return state == TransferState.CANCELED || state == TransferState.FAILED || state == TransferState.PAUSED
    }

    /**
     * PAUSED is treated as an end state so that the suspended caller is resumed rather than left
     * waiting.
     */
    private fun isFinishedState(state: TransferState): Boolean {
        return state == TransferState.COMPLETED || state == TransferState.FAILED || state == TransferState.CANCELED || state == TransferState.PAUSED
    }

    private val publicPrefix = "public/"
    /**
     * The first %s takes a media type or name, and the uploaded file name is appended after the
     * trailing slash.
     */
    private val cloudinaryUrlFormat get() = ServerAddress.of("https://res.cloudinary.com/example-cloud/%s/upload/s3/", "/cloudinary/example-cloud/%s/upload/s3/")
    private val s3UrlFormat get() = ServerAddress.of("https://media-bucket.example/user/%s/%s", "/s3/media-bucket/user/%s/%s")
    private val s3KeyFormat = "user/%s/%s"

    /**
     * Maps a draft id to the transfer ids started for it; ids are removed on cancel, on terminal
     * state and on error.
     */
    private val uploadIdsByDraft = ConcurrentHashMap<Long, MutableList<Int>>()

    /**
     * With 8192 slots, offer never suspends: when the buffer is full it returns false and the
     * update is dropped. progressChannel exposes this same channel to readers.
     */
    private var progressFlow = Channel<UploadProgressState>(8192)
    var progressChannel: ReceiveChannel<UploadProgressState> = progressFlow

    // If the AWS transfer database cannot be parsed, delete it and run the block once more
    private inline fun <T> defend(block: () -> T): T {
        return try {
            block()
        } catch (e: Throwable) {
            // Only these two parse errors trigger recovery; anything else is rethrown untouched.
            // The block then runs a second time, and a second failure propagates, so side effects
            // that ran before the first failure can happen twice.
            if (e !is NumberFormatException && e !is JsonSyntaxException) throw e
            if (!context.deleteDatabase("awss3transfertable.db")) {
                Timber.w("Failed to delete AWS transfer database")
            }
            block()
        }
    }

    fun cancelUpload(draftId: Long, uploadId: Int) {
        defend {
            // An unknown id makes the whole cancel a no-op, including leaving the draft's id list
            // unchanged.
            transferUtility?.getTransferById(uploadId)
                ?: return@defend
            Timber.d("Cancelling upload: draftId = $draftId, uploadId = $uploadId")
            transferUtility?.cancel(uploadId)
            transferUtility?.deleteTransferRecord(uploadId)
            uploadIdsByDraft[draftId]?.remove(uploadId)
        }
    }

    /**
     * Sends a blocking HEAD request to the video URL with s appended, so it must run off the main
     * thread; only a 200 response counts as existing, and I/O errors are thrown to the caller.
     */
    fun urlExists(s: String): Boolean {
        val url = cloudinaryUrlFormat.format("video") + s
        val exists: Boolean
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "HEAD"
        connection.connect()
        exists = (connection.responseCode == HttpURLConnection.HTTP_OK)
        connection.disconnect()
        return exists
    }

    private suspend fun initTransfer(): Boolean {
        // Once the utility is set, initialization is skipped on every later call.
        if (null != transferUtility) {
            return true
        }
        // This only ever resumes with true; initialization errors reach the caller as a thrown
        // Exception that wraps the original.
        return suspendCoroutine { cont ->
            val callback: Callback<UserStateDetails> = object : Callback<UserStateDetails> {
                override fun onResult(result: UserStateDetails) {
                    transferUtility = get()
                    cont.resume(true)
                }

                override fun onError(e: Exception) {
                    cont.resumeWithException(Exception(e))
                }
            }
            get<AWSMobileClient>().initialize(context, callback)
        }
    }

    fun clearUploads() {
        defend {
            transferUtility?.cancelAllWithType(TransferType.UPLOAD)
            uploadIdsByDraft.clear()
        }
    }

    suspend fun uploadFile(file: File, name: String, kind: MediaKind = MediaKind.Other): UploadResult {
        if (!initTransfer()) throw Exception("Uploader init failed")
        return suspendCoroutine { cont ->
            val observer = defend {
                when (kind) {
                    MediaKind.Music -> {
                        val user = sessionStorage.getUser()
                            ?: throw MessageException("Not logged in")
                        transferUtility?.upload("media-bucket", s3KeyFormat.format(user.id, file.name), file, ObjectMetadata())
                    }
                    MediaKind.Other ->
                        transferUtility?.upload(publicPrefix + file.name, file)
                }
            }
            observer?.setTransferListener(object : TransferListener {
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) { }

                override fun onStateChanged(id: Int, state: TransferState) {
                    if (isFinishedState(state)) {
                        // Only completed transfers lose their stored record; paused ones keep it.
                        if (state == TransferState.COMPLETED) defend {
                            transferUtility?.deleteTransferRecord(id)
                        }
                        if (state == TransferState.PAUSED) observer.cleanTransferListener()
                        // For Other with name "image", the URL is the Cloudinary format filled
                        // with "image" followed by file.name.
                        val s = if (isCancelledOrPaused(state))
                            ""
                        else when (kind) {
                            MediaKind.Music -> {
                                val user = sessionStorage.getUser()
                                s3UrlFormat.format(user?.id, file.name)
                            }
                            MediaKind.Other ->
                                cloudinaryUrlFormat.format(name) + file.name
                        }
                        if (isCancelledOrPaused(state))
                            cont.resume(UploadResult(id, "", state))
                        else
                            cont.resume(UploadResult(id, s, state))
                    }
                }

                // Errors are only reported here; the caller is resumed later, when the transfer
                // reaches FAILED.
                override fun onError(id: Int, ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            })
        }
    }

    enum class MediaKind {
        Music,
        Other
    }

    /**
     * Only the first entry's file is uploaded, while the whole list decides mediaType. The call
     * throws if the list is empty.
     */
    suspend fun uploadMediaFile(mediaFiles: List<LocalMediaEntity>, draftId: Long): UploadResult {
        val media = mediaFiles.first()
        if (!initTransfer()) throw Exception("Uploader init failed")
        return suspendCoroutine { cont ->
            val mediaUri = if (media.hasVoiceOver)
                media.localEditedFileUri
            else
                media.localEditedFileUri ?: media.localOriginalFileUri
            if (mediaUri == null) {
                Timber.d("No media URI in $media. Resuming $cont")
                // A missing URI ends the call at once with id 0 and FAILED, and no transfer is
                // started.
                cont.resume(UploadResult(0, "", TransferState.FAILED))
                return@suspendCoroutine
            }
            val observer: TransferObserver?
            val mediaType = ViewUtils.mediaTypeFor(mediaFiles)?.name?.lowercase(Locale.US)
            val file = File(Uri.parse(mediaUri).path)
            var lastProgress: UploadProgressState? = null

            // A nonzero uploadId marks an earlier transfer. If resume yields null, that stale id
            // is cancelled and a fresh upload to public/ starts in its place.
            if (media.uploadId != 0) {
                Timber.d("Resuming upload: draftId = $draftId, uploadId = ${media.uploadId}")
                observer = defend {
                    transferUtility?.resume(media.uploadId)
                } ?: run {
                    cancelUpload(draftId, media.uploadId)
                    defend {
                        transferUtility?.upload(publicPrefix + file.name, file)
                    }
                }
                // refresh reloads the resumed transfer's stored progress and state.
                observer?.refresh()
            } else {
                observer = defend {
                    transferUtility?.upload(publicPrefix + file.name, file)
                }
            }
            observer?.also {
                // Keep track of the uploads of each draft
                if (null == uploadIdsByDraft[draftId]) uploadIdsByDraft[draftId] = mutableListOf()
                uploadIdsByDraft[draftId]?.add(it.id)
            }
            // The listener can report more than one end state, so this flag makes only the first
            // one resume the continuation; resuming twice would throw IllegalStateException.
            var finished = false
            observer?.setTransferListener(object : TransferListener {
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    Timber.d("""UPLOAD - - ID: $id, path: ${observer.absoluteFilePath} percent done = ${(bytesCurrent.toDouble() / bytesTotal * 100.0).toInt()}""")
                    val re = UploadProgressState(draftId, file.path, bytesCurrent, bytesTotal)
                    // Consecutive reports that are equal to the previous one are not sent again.
                    if (re != lastProgress) {
                        lastProgress = re
                        progressFlow.offer(re)
                    }
                }

                override fun onStateChanged(id: Int, state: TransferState) {
                    if (isFinishedState(state)) {
                        if (finished) return
                        finished = true
                        // The listener is detached after the first end state, so no further
                        // callbacks arrive for this observer.
                        observer.cleanTransferListener()
                        if (state == TransferState.COMPLETED) defend {
                            transferUtility?.deleteTransferRecord(id)
                        }
                        // With mediaType "video" and file clip.mp4, the URL is the Cloudinary
                        // format filled with "video", followed by "clip.mp4".
                        val s = if (isCancelledOrPaused(state))
                            ""
                        else
                            cloudinaryUrlFormat.format(mediaType) + file.name
                        // The id leaves the draft's list on every end state, not only on
                        // completion.
                        uploadIdsByDraft[draftId]?.remove(id)
                        if (isCancelledOrPaused(state)) {
                            Timber.d("File upload not complete $file, state $state. Resuming $cont")
                            cont.resume(UploadResult(id, "", state))
                        }
                        else {
                            Timber.d("""File uploaded:
                                |absolute file path:${observer.absoluteFilePath}
                                |id: ${observer.id}. Resuming $cont
                            """.trimMargin())
                            cont.resume(UploadResult(id, s, state))
                        }
                    }
                }

                override fun onError(id: Int, ex: Exception) {
                    // Errors only drop tracking and get recorded; the suspended caller still waits
                    // for an end state.
                    uploadIdsByDraft[draftId]?.remove(id)
                    Timber.d("UPLOAD ERROR - - ID: " + id + " - - EX: " + ex.message)
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            })
        }
    }
}
