/*
 * Marks whether the section's guide list has items or is empty.
 */
package app.miberel.section

sealed class JumpropesInfo {

  object JumpropesPresent : JumpropesInfo()

  object JumpropesEmpty : JumpropesInfo()
}
