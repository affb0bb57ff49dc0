/*
 * Click listener bound to a CreateGuideFragment that hides the info bubble in the fragment's
 * binding. Ids 0 and 1 run the same call, and any other id throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.guide.create2.CreateGuideFragment;

import com.valrivel.widget.InfoBubbleView;

public final class InfoBubbleClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public InfoBubbleClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            // The bubble is reached through getBinding() on each click rather than a stored
            // reference.
            InfoBubbleView.setVisible$default(((CreateGuideFragment) this.target).getBinding().infoBubble, false, 1);
        } else if (i == 1) {
            InfoBubbleView.setVisible$default(((CreateGuideFragment) this.target).getBinding().infoBubble, false, 1);
        } else {
            throw null;
        }
    }
}
