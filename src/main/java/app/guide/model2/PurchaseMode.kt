/*
 * Lists the two purchase modes, buying or downloading.
 */
package app.guide.model2

enum class PurchaseMode {
    Buy,
    Download,
}
