// Stand-in for easyLUT's Filter (hu.don.easylut, not served): a colour filter applied to a bitmap.
package hu.don.easylut.filter;

import android.graphics.Bitmap;

public interface Filter {
    /** A new bitmap with the filter applied; the source bitmap is left as it was. */
    Bitmap apply(Bitmap source);
}
