/*
 * Abstract base type that bounds the media a cover can hold.
 */
package app.guide.model

abstract class GuideMedia
