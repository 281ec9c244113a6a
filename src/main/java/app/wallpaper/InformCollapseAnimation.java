/*
 * Animation that shrinks a notification row to zero height and then hides it; InformPanel pairs it
 * with InformDeleteListener to remove the entry once the row is gone.
 */
package app.wallpaper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.selrorix.ui.panel.adapter.InformViewHolder;

final class InformCollapseAnimation extends Animation {
    private final View view;
    private final int height;

    InformCollapseAnimation(InformPanel informPanel, View view, int height) {
        this.owner = informPanel;
        this.view = view;
        this.height = height;
    }

    final InformPanel owner;

    /**
     * On every frame before the end, the row's children are hidden and the height shrinks
     * linearly: a height of 120 at interpolatedTime 0.25 gives 120 - 30 = 90. At exactly 1 the row
     * is set to GONE instead of to height 0.
     */
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // The row's tag must be an InformViewHolder, or this cast throws.
            InformViewHolder tag = ((InformViewHolder) view.getTag());

            tag.getIcon().setVisibility(View.GONE);
            tag.getName().setVisibility(View.GONE);
            tag.getContent().setVisibility(View.GONE);
            tag.getTime().setVisibility(View.GONE);

            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
            view.requestLayout();
        }
    }

    /**
     * True because the animation changes the view's layout height, not just how it is drawn.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
