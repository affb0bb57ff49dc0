// Stand-in for androidx.emoji's EmojiCompat (androidx emoji 1.x is not served). It knows emoji by
// their Unicode code points and sequences (modifiers, variation selectors, joiners, keycaps, flag
// pairs, tags) in place of the bundled font's metadata: hasEmojiGlyph says whether a text is one
// such sequence, process marks each sequence in a text with an EmojiSpan.
package androidx.emoji.text;

import android.text.Spannable;
import android.text.SpannableString;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) instance = new EmojiCompat(config);
            return instance;
        }
    }

    public static EmojiCompat get() {
        EmojiCompat current = instance;
        if (current == null) throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        return current;
    }

    /**
     * Answers at once from code-point rules, and a null or empty text gives false; the library
     * throws IllegalStateException until its metadata has loaded and rejects a null text.
     */
    public boolean hasEmojiGlyph(CharSequence sequence) {
        return sequence != null && sequence.length() > 0 && sequenceEnd(sequence, 0) == sequence.length();
    }

    public CharSequence process(CharSequence text) {
        if (text == null || text.length() == 0) return text;
        Spannable result = null;
        int index = 0;
        while (index < text.length()) {
            int end = sequenceEnd(text, index);
            if (end > index) {
                if (result == null) result = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
                if (result.getSpans(index, end, EmojiSpan.class).length == 0) {
                    result.setSpan(new EmojiSpan(), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = end;
            } else {
                index += Character.charCount(Character.codePointAt(text, index));
            }
        }
        return result == null ? text : result;
    }

    /** The end of the emoji sequence that starts at start, or start when none starts there. */
    private static int sequenceEnd(CharSequence text, int start) {
        int first = Character.codePointAt(text, start);
        int index = start + Character.charCount(first);
        if (isRegionalIndicator(first)) {
            if (index < text.length() && isRegionalIndicator(Character.codePointAt(text, index))) return index + 2;
            return start;
        }
        boolean keycapBase = (first >= '0' && first <= '9') || first == '#' || first == '*';
        if (!isEmoji(first) && !keycapBase && first != 0xA9 && first != 0xAE) return start;
        boolean presented = isEmoji(first);
        while (index < text.length()) {
            int next = Character.codePointAt(text, index);
            if (next == 0xFE0F || next == 0x20E3 || (next >= 0x1F3FB && next <= 0x1F3FF) || (next >= 0xE0020 && next <= 0xE007F)) {
                presented |= next != 0xFE0F || !keycapBase;
                index += Character.charCount(next);
            } else if (next == 0x200D && index + 1 < text.length() && isEmoji(Character.codePointAt(text, index + 1))) {
                index += 1 + Character.charCount(Character.codePointAt(text, index + 1));
            } else {
                break;
            }
        }
        return presented ? index : start;
    }

    private static boolean isRegionalIndicator(int codePoint) {
        return codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF && !isRegionalIndicator(cp) && !(cp >= 0x1F3FB && cp <= 0x1F3FF))
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2190 && cp <= 0x21FF) || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x25A0 && cp <= 0x25FF)
                || (cp >= 0x2B05 && cp <= 0x2B07) || cp == 0x2B1B || cp == 0x2B1C || cp == 0x2B50 || cp == 0x2B55
                || cp == 0x203C || cp == 0x2049 || cp == 0x2122 || cp == 0x2139 || cp == 0x24C2
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }

    public abstract static class Config {
        /**
         * Stored but never read here: process marks every sequence it knows. In the library,
         * replaceAll decides whether emoji the system font can already render are replaced too.
         */
        boolean replaceAll;

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }
    }
}
