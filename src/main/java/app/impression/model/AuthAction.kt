/*
 * Lists the two authentication actions, sign-in and sign-out, as lowercase constants.
 */
package app.impression.model

enum class AuthAction {
    signin, signout
}
