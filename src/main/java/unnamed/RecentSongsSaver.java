/*
 * Writes a recently used songs entry into a SharedPreferences.Editor under the key
 * RECENTLY_USED_SONGS, using the gson of the AppPrefs in host to turn a list into a string. Kind 0
 * takes the payload as a List and passes it through x.q.g.m and then x.q.g.l0 with 10. Kind 1
 * wraps a single Song payload in a list. Both return the editor from putString and leave
 * committing to the caller.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

import app.guide.model2.Song;
import app.prefs.AppPrefs;
import app.util.ViewUtils;

public final class RecentSongsSaver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;
    public final Object payload;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                SharedPreferences.Editor editor2 = (SharedPreferences.Editor) p1;
                // The editor must be non-null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editor2, "$receiver");
                // putString replaces any value already stored under this key rather than adding to
                // it.
                SharedPreferences.Editor putString2 = editor2.putString("RECENTLY_USED_SONGS", ((AppPrefs) this.host).gson.g(x.q.g.l0(x.q.g.m((List) this.payload), 10)));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(putString2, "putString(KEY_RECENTLY_U…ke(RECENT_SONGS_NUMBER)))");
                return putString2;
            case 1:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editor, "$receiver");
                // Kind 1 stores a one-element list, so the saved entry holds only this song.
                SharedPreferences.Editor putString = editor.putString("RECENTLY_USED_SONGS", ((AppPrefs) this.host).gson.g(ViewUtils.listOf((Song) this.payload)));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(putString, "putString(KEY_RECENTLY_U…son.toJson(listOf(song)))");
                return putString;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public RecentSongsSaver(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.host = obj;
        this.payload = obj2;
    }
}
