/*
 * Lists the analytics platforms an event can target; Segment is the only one.
 */
package app.analytics.platform

enum class Platform {
    Segment
}
