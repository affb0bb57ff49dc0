package app.miberel.section

import android.os.Bundle
import app.guide.model2.PlaceTab

/**
 * Writes GuideGridFragment's arguments under the keys it reads back ("data_1", "data_2"), as
 * GuideGridFragment.newInstance does.
 */
class ArgumentsWriter(private val librarySectionType: PlaceTab, private val includeNewAndFeatured: Boolean) :
    (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putSerializable("data_1", librarySectionType)
        bundle.putBoolean("data_2", includeNewAndFeatured)
    }
}
