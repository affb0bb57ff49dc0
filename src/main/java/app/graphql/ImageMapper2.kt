/*
 * Reads one list element as an object with ImageReader and casts it to ImageMediaQuery.ImageMedia;
 * other result types throw ClassCastException.
 */
package app.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ImageMapper2 : (ResponseReader.ListItemReader) -> ImageMediaQuery.ImageMedia {
    override fun invoke(reader: ResponseReader.ListItemReader): ImageMediaQuery.ImageMedia {
        return reader.readObject(ImageReader) as ImageMediaQuery.ImageMedia
    }
}
