/*
 * A sealed set of two singleton tab kinds, so a when over it can be exhaustive.
 */
package app.profile

sealed class ProfileTabType {
    object ProductsTabType : ProfileTabType()
    object JumpropesTabType : ProfileTabType()
}
