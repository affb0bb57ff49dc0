// Stand-in for easyLUT's LutAlignment (hu.don.easylut, not served): how the lookup cube is laid
// out in the 2D image.
package hu.don.easylut.lutimage;

public final class LutAlignment {
    private LutAlignment() {
    }

    public enum Mode {
        /** A Hald CLUT: a square image of side level^3 holding a cube of side level^2, row by row. */
        HALD
    }
}
