/*
 * Closed choice of thumbnail origin, either a URI string or an Int resource id, each with
 * value-based equality.
 */
package app.guide.model2

sealed class ThumbnailSource {
  class UriSource(val uri: String) : ThumbnailSource() {

    /**
     * Two UriSources with the same string are equal and hash alike, as a data class would behave.
     */
    override fun equals(other: Any?) = if (this === other) {
      true
    } else {
      other is UriSource && uri == other.uri
    }

    override fun hashCode() = uri.hashCode()

    override fun toString() = "Uri(uri=$uri)"
  }

  class ResourceSource(val resource: Int) : ThumbnailSource() {

    override fun equals(other: Any?) = if (this === other) {
      true
    } else {
      other is ResourceSource && resource == other.resource
    }

    /**
     * The resource id itself serves as the hash.
     */
    override fun hashCode() = resource

    override fun toString() = "Resource(resource=$resource)"
  }
}
