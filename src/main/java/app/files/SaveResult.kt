/*
 * Three save outcomes: Saved with its filename, Failed, or Idle.
 */
package app.files

sealed class SaveResult {
    class Saved(val filename: String) : SaveResult()
    object Failed : SaveResult()
    object Idle : SaveResult()
}
