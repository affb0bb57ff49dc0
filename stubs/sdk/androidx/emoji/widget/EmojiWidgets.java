// Part of the androidx.emoji widget stand-ins: hands a widget's text to EmojiCompat when it has
// been initialized, and leaves it as it is before that.
package androidx.emoji.widget;

import androidx.emoji.text.EmojiCompat;

final class EmojiWidgets {
    private EmojiWidgets() {
    }

    static CharSequence process(CharSequence text) {
        try {
            return EmojiCompat.get().process(text);
        } catch (IllegalStateException notInitialized) {
            return text;
        }
    }
}
