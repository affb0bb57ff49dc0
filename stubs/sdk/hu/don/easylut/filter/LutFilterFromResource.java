// Stand-in for easyLUT's LutFilterFromResource (hu.don.easylut, not served): a filter that reads a
// Hald colour lookup table from a drawable each time it is applied and maps every pixel's colour
// through it (nearest entry of the cube).
package hu.don.easylut.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import hu.don.easylut.lutimage.CoordinateToColor;
import hu.don.easylut.lutimage.LutAlignment;

public final class LutFilterFromResource implements Filter {
    private final Resources resources;
    private final int lutBitmapId;

    LutFilterFromResource(Resources resources, int lutBitmapId) {
        this.resources = resources;
        this.lutBitmapId = lutBitmapId;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap lutBitmap = BitmapFactory.decodeResource(resources, lutBitmapId, options);
        int lutWidth = lutBitmap.getWidth();
        int[] lut = new int[lutWidth * lutBitmap.getHeight()];
        lutBitmap.getPixels(lut, 0, lutWidth, 0, 0, lutWidth, lutBitmap.getHeight());
        lutBitmap.recycle();
        // A Hald image of side level^3 holds level^6 colours: a cube of side level^2.
        int side = (int) Math.round(Math.cbrt(lut.length));

        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int r = Math.round(((color >> 16) & 0xff) * (side - 1) / 255f);
            int g = Math.round(((color >> 8) & 0xff) * (side - 1) / 255f);
            int b = Math.round((color & 0xff) * (side - 1) / 255f);
            int mapped = lut[r + g * side + b * side * side];
            pixels[i] = (color & 0xff000000) | (mapped & 0x00ffffff);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    public static final class Builder {
        private Resources resources;
        private int lutBitmapId;

        public Builder withResources(Resources resources) {
            this.resources = resources;
            return this;
        }

        public Builder withLutBitmapId(int lutBitmapId) {
            this.lutBitmapId = lutBitmapId;
            return this;
        }

        /** Only RGB_TO_XYZ is served: red along x, green along y, blue along z. */
        public Builder withColorAxes(CoordinateToColor.Type type) {
            return this;
        }

        /** Only HALD is served. */
        public Builder withAlignmentMode(LutAlignment.Mode mode) {
            return this;
        }

        public Filter createFilter() {
            return new LutFilterFromResource(resources, lutBitmapId);
        }
    }
}
