// Stand-in for easyLUT (hu.don.easylut, not served): the entry to a LUT filter read from a
// drawable resource.
package hu.don.easylut;

import hu.don.easylut.filter.LutFilterFromResource;

public final class EasyLUT {
    private EasyLUT() {
    }

    public static LutFilterFromResource.Builder fromResourceId() {
        return new LutFilterFromResource.Builder();
    }
}
