package com.valrivel.feature.guide.edit.combinemedia

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.combine.CombineMediaFragment

/**
 * A LinearLayoutManager whose only change is that it always supports predictive item animations. Orientation and reversal pass
 * straight through.
 */
class CombineMediaLayoutManager(combineMediaFragment: CombineMediaFragment, context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

  override fun supportsPredictiveItemAnimations(): Boolean = true
}
