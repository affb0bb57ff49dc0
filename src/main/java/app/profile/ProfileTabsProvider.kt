/*
 * Lazy initializer for ProfileFragment.tabs, returning a new array: Jumpropes first, then
 * Products.
 */
package app.profile

object ProfileTabsProvider : () -> Array<ProfileTab> {
    override fun invoke(): Array<ProfileTab> = arrayOf(
        ProfileTab.Jumpropes,
        ProfileTab.Products
    )
}
