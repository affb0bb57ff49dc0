/*
 * Declares a class with no members of its own, so all its behaviour comes from BaseViewModel.
 */
package app.guide.formats

import app.base.BaseViewModel

class DefaultPreviewFragment : BaseViewModel() {


}
