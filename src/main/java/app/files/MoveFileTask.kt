package app.files

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

class MoveFileTask(
    private val fileManager: FileManager,
    private val sourceFile: File,
    private val destinationDir: File
) {
    /**
     * Moves the source file to the destination directory.
     *
     * @return The File object representing the moved file in the destination directory,
     * or null if a file could not be opened.
     */
    suspend fun run(): File? {
        // Only FileNotFoundException yields null; other IO errors from the copy propagate.
        return try {
            // The source is deleted only after copyTo returns; if deletion fails, the file remains
            // in both places.
            FileInputStream(sourceFile).use { inputStream ->
                FileOutputStream(File(destinationDir, sourceFile.name)).use { outputStream ->
                    fileManager.copyStream(
                        input = inputStream,
                        output = outputStream,
                        progressListener = null
                    )
                    // Delete the source file after copying.
                    sourceFile.delete()
                }
                // FileOutputStream truncates, so an existing file of this name in destinationDir
                // was overwritten.
                File(destinationDir, sourceFile.name)
            }
        } catch (ex: FileNotFoundException) {
            timber.log.Timber.w(ex, "Move file operation failed. Moving $sourceFile to $destinationDir")
            null
        }
    }
}
