package app.belrotec

class BitmapListUpdate(private val fragment: SplitStepsFragment) : (List<*>) -> Unit {
        override fun invoke(list: List<*>) {
          // The list is forwarded as is, without checking element types.
          fragment.binding.h.setBitmapList(list)
        }
    }
