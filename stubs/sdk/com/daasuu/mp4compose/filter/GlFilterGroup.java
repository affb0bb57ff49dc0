// Stand-in for Mp4Composer (not served): several filters applied in order.
package com.daasuu.mp4compose.filter;

import com.daasuu.mp4compose.gl.GlFramebufferObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GlFilterGroup extends GlFilter {
    private final List<GlFilter> filters;

    public GlFilterGroup(Collection<GlFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }

    @Override
    public void setup() {
        for (GlFilter filter : filters) filter.setup();
    }

    @Override
    public void setFrameSize(int width, int height) {
        for (GlFilter filter : filters) filter.setFrameSize(width, height);
    }

    @Override
    public void draw(int texName, GlFramebufferObject fbo, long presentationTimeUs) {
        // Each filter draws the same input into the same buffer, unlike the library, which chains
        // outputs.
        for (GlFilter filter : filters) filter.draw(texName, fbo, presentationTimeUs);
    }

    @Override
    public void release() {
        for (GlFilter filter : filters) filter.release();
    }
}
