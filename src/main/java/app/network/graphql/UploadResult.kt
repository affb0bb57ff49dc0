/*
 * Pairs an upload id and file path with its S3 transfer state.
 */
package app.network.graphql

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

data class UploadResult(
    val uploadId: Int,
    val filePath: String,
    val state: TransferState
)
