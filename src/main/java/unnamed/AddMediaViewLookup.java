/*
 * Maps a number from 0 to 9 to one view id inside an AddMediaCardView. On each invoke it searches
 * the card for that view and returns it cast to TextView, so as a Kotlin Function0 it can be
 * handed to code that asks for the view only when needed.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.valrivel.android.R;
import com.valrivel.widget.AddMediaCardView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily looks up one of the card's text views, selected by viewId.
public final class AddMediaViewLookup extends Lambda implements Function0 {
    /**
     * Fixed at construction, so every invoke of one instance looks up the same id.
     */
    public final int viewId;
    /**
     * Cast to AddMediaCardView in every case, so any other type fails with ClassCastException on
     * invoke.
     */
    public final Object view;

    public AddMediaViewLookup(int i, Object view) {
        super(0);
        this.viewId = i;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // findViewById runs on every call and nothing is cached here. It returns null when the
        // card has no view with that id, and the cast passes the null through.
        switch (this.viewId) {
            case 0:
                return (TextView) ((AddMediaCardView) this.view).findViewById(R.id.avatarName);
            case 1: {
                View found = ((AddMediaCardView) this.view).findViewById(R.id.charactersCounter);
                return (TextView) found;
            }
            case 2:
                return (TextView) ((AddMediaCardView) this.view).findViewById(R.id.editLinkedActionButton);
            case 3: {
                View found = ((AddMediaCardView) this.view).findViewById(R.id.mediaLabel);
                return (TextView) found;
            }
            case 4:
                return (TextView) ((AddMediaCardView) this.view).findViewById(R.id.addSuggestedProductButton);
            case 5:
                return (TextView) ((AddMediaCardView) this.view).findViewById(R.id.editProductButton);
            case 6:
                return (TextView) ((AddMediaCardView) this.view).findViewById(R.id.tagSuggestedProductButton);
            case 7:
                return (TextView) ((AddMediaCardView) this.view).findViewById(R.id.viewProductButton);
            case 8:
                return (TextView) ((AddMediaCardView) this.view).findViewById(R.id.stepNumberTextView);
            case 9:
                return (TextView) ((AddMediaCardView) this.view).findViewById(R.id.viewLinkedActionButton);
            // A viewId outside 0 to 9 reaches throw null, which raises NullPointerException.
            default:
                throw null;
        }
    }
}
