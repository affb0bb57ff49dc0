/*
 * Marker interface with no members, implemented by repository classes.
 */
package app.data.base

interface Repository
