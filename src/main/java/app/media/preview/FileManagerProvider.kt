package app.media.preview

import app.files.FileManager
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the [FileManager] from the given Koin scope when invoked.
 */
class FileManagerProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> FileManager {

    /**
     * Each call queries the scope again, passing the given qualifier and parameters.
     */
    override fun invoke(): FileManager = scope.get(FileManager::class, qualifier, parameters)
}
