/*
 * Listener that runs when a row's collapse animation ends. It removes the entry at a fixed
 * position from the panel's shared list, marks the row's holder dirty and refreshes the adapter.
 * It hides the delete bar once the list is empty.
 */
package app.wallpaper;

import android.view.View;
import android.view.animation.Animation;

import com.selrorix.ui.panel.adapter.InformViewHolder;

final class InformDeleteListener implements Animation.AnimationListener {
    final InformPanel owner;
    private final int position;
    private final View view;

    InformDeleteListener(InformPanel owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        // position was captured when the animation was created, so it indexes panelList as the
        // list stood at that moment.
        owner.panelList.remove(position);
        ((InformViewHolder) view.getTag()).markDirty();
        owner.adapter.notifyDataSetChanged();
        if (owner.panelList.size() == 0) {
            owner.deleteLayout.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
