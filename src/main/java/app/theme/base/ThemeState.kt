/*
 * An empty view model for ThemeFragment. It carries only the inherited MainViewModel link.
 */
package app.theme.base

class ThemeState : BaseViewModel() {

}
