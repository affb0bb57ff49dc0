package app.graphql

import app.input.GuideTone
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Values this build does not know still load instead of failing the whole list.
 */
object GuideToneReader : Function1<ResponseReader.ListItemReader, GuideTone> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): GuideTone {
    val rawValue = reader.readString()
    // Raw values without a matching constant map to UNKNOWN__
    return GuideTone.values().find { it.rawValue == rawValue } ?: GuideTone.UNKNOWN__
  }
}
