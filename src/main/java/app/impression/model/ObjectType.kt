/*
 * Kinds of object a metrics event can be about; impressions use guide.
 */
package app.impression.model

enum class ObjectType {
    app, guide, person, product, media, step
}
