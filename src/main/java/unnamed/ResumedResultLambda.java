/*
 * Observers that pass a FeedFeaturedCreators value to a HashtagResultsFragment's
 * dispatchCreatorsUpdate. switchId 0 always forwards it, and 1 forwards it only while the fragment
 * is not resumed; any other value throws NullPointerException.
 */
package unnamed;

import app.guide.model2.FeedItem;
import app.hashtag.HashtagResultsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResumedResultLambda extends Lambda implements Function1 {
    public final int switchId;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.switchId;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            FeedItem.FeedFeaturedCreators feedFeaturedCreators = (FeedItem.FeedFeaturedCreators) obj;
            // The test is negated: case 1 skips the update when isResumed() is true, so a value
            // reaches the fragment here only while it is not resumed.
            if (!((HashtagResultsFragment) this.owner).isResumed()) {
                HashtagResultsFragment hashtagResultsFragment = (HashtagResultsFragment) this.owner;
                // The null check comes after the resumed test, so a null value is ignored while
                // the fragment is resumed and throws otherwise.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(feedFeaturedCreators, "it");
                hashtagResultsFragment.dispatchCreatorsUpdate(feedFeaturedCreators);
            }
            return Unit.INSTANCE;
        }
        FeedItem.FeedFeaturedCreators feedFeaturedCreators = (FeedItem.FeedFeaturedCreators) obj;
        // Unlike case 1, a null value throws here whatever the fragment's state.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedFeaturedCreators, "it");
        ((HashtagResultsFragment) this.owner).dispatchCreatorsUpdate(feedFeaturedCreators);
        return Unit.INSTANCE;
    }

    public ResumedResultLambda(int switchId, Object owner) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
    }
}
