// Stand-in for easyLUT's CoordinateToColor (hu.don.easylut, not served): which colour channel runs
// along which axis of the lookup cube.
package hu.don.easylut.lutimage;

public final class CoordinateToColor {
    private CoordinateToColor() {
    }

    public enum Type {
        /** Red changes fastest (x), then green (y), then blue (z). */
        RGB_TO_XYZ
    }
}
