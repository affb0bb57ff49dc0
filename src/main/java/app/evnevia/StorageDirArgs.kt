package app.evnevia

import android.os.Bundle

/**
 * Argument initializer that stores the directory under the key EvneViaFragment requires.
 */
class StorageDirArgs (private val storageDir: String) : (Bundle) -> Unit {
    override fun invoke(args: Bundle) {
        args.putString(EvneViaFragment.FILE_STORAGE_DIR_KEY, storageDir)
    }
}
