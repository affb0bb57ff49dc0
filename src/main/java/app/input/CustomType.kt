/*
 * Maps the GraphQL ID scalar to kotlin.String for custom-scalar reads and writes.
 */
package app.input

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {

    ID {
        override fun className(): String = "kotlin.String"

        override fun typeName(): String = "ID"
    }
}
