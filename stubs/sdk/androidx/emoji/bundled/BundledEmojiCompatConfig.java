// Stand-in for androidx.emoji's bundled-font config (emoji-bundled is not served): the emoji data
// are the code point rules in EmojiCompat (the stand-in) instead of a bundled font.
package androidx.emoji.bundled;

import android.content.Context;
import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
    }
}
