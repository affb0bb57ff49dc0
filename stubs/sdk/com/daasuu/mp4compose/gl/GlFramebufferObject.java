// Stand-in for Mp4Composer (not served): the frame buffer a filter draws into; no GL here.
package com.daasuu.mp4compose.gl;

public class GlFramebufferObject {
}
