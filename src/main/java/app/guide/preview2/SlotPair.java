package app.guide.preview2;

import com.otaliastudios.opengl.texture.GlTexture;

/**
 * The two textures a media transition blends: the primary is the outgoing item's last frame, the
 * secondary the incoming item's first frame (also read as first and second texture).
 */
public class SlotPair {
    private GlTexture primary;
    private GlTexture secondary;

    public GlTexture getPrimary() {
        return primary;
    }

    public void setPrimary(GlTexture primary) {
        this.primary = primary;
    }

    public GlTexture getSecondary() {
        return secondary;
    }

    public void setSecondary(GlTexture secondary) {
        this.secondary = secondary;
    }

    public GlTexture getFirstTexture() {
        return primary;
    }

    public GlTexture getSecondTexture() {
        return secondary;
    }
}
