/*
 * Logs a failed product creation with Timber, then always throws a ServiceException of type
 * PRODUCTS_MIGRATION_FAILED.
 */
package app.guide.products.migration

import app.prefs.ServiceException
import app.prefs.ServiceException.ErrorType.PRODUCTS_MIGRATION_FAILED

object ProductsCreationErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        timber.log.Timber.e(error, "Couldn't create products.")
        throw ServiceException(PRODUCTS_MIGRATION_FAILED)
    }
}
