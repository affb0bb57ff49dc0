/*
 * Sets the draft's product export flag, then restarts loading without unmuting.
 */
package app.guide.create2

fun GuideCreateViewModel.toggleProductsInExports(
    exportProductsEnabled: Boolean
) {
    guide?.selreDex?.enabled = exportProductsEnabled
    restartLoad(
        unmute = false
    )
}
