// Stand-in for Mp4Composer (not served): a GL filter over each frame. A renderer: with no GL
// context here nothing calls these; subclasses keep their own drawing.
package com.daasuu.mp4compose.filter;

import com.daasuu.mp4compose.gl.GlFramebufferObject;

public class GlFilter {
    public void setup() {
    }

    public void setFrameSize(int width, int height) {
    }

    public void draw(int texName, GlFramebufferObject fbo, long presentationTimeUs) {
    }

    public void release() {
    }
}
