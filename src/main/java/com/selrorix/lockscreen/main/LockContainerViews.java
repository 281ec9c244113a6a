/*
 * Inflates the lock_container layout and keeps the eleven FrameLayout slots found by the ids in
 * containerIds, addressed by their position in that array. Callers pass the position as an index,
 * so index 4 is engine_container, 7 panel_container, 9 password_container and 10
 * curlpage_else_container. release empties every slot and sets the array to null, so it must be
 * the last call on an instance; getContainer, addView and removeCurlView all read the array.
 */
package com.selrorix.lockscreen.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrorix.R;

public final class LockContainerViews {
    private ViewGroup rootView;
    private FrameLayout[] slots;
    /**
     * The order of these ids is the index contract used by LockScreenView and ResumeTask;
     * reordering them moves every caller's slot.
     */
    private int[]         containerIds = { R.id.personal_container, R.id.setting_container,
            R.id.curlpage_container, R.id.webview_container, R.id.engine_container, R.id.dialog_container,
            R.id.cash_slide, R.id.panel_container, R.id.spotify_container, R.id.password_container,
            R.id.curlpage_else_container };

    @SuppressLint("InflateParams")
    public LockContainerViews(Context context) {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lock_container,
                null);
        slots = new FrameLayout[containerIds.length];
        int i = 0;
        while (i < slots.length) {
            // findViewById returns null when the layout lacks an id, so slots can hold null
            // entries; addView and removeCurlView check for that.
            slots[i] = (FrameLayout) this.rootView.findViewById(this.containerIds[i]);
            i++;
        }
    }

    /**
     * Any index outside 0..10 yields null instead of throwing.
     */
    public final ViewGroup getContainer(int index) {
        if ((index >= 0) && (index < this.slots.length))
            return this.slots[index];
        return null;
    }

    public final void release() {
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i] != null)
                this.slots[i].removeAllViews();
            this.slots[i] = null;
        }
        this.slots = null;
    }

    /**
     * Returns false for an out-of-range index, a null view or a null slot, and true only when the
     * view was actually added.
     */
    public final boolean addView(int index, View view) {
        boolean added = true;
        if ((index < 0) || (index >= this.slots.length)) {
            added = false;
        } else {
            FrameLayout slot = this.slots[index];
            if (view == null) {
                added = false;
            } else {
                // The view is detached from its old parent before the slot null check, so a failed
                // add can still have removed it from where it was.
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);
                if (slot == null) {
                    added = false;
                } else {
                    slot.addView(view);
                }
            }
        }
        return added;
    }

    public final boolean removeCurlView(View view) {
        boolean removed = true;
        // Slot 10 is curlpage_else_container; the length check keeps a shorter array from
        // throwing.
        if (10 >= this.slots.length) {
            removed = false;
        } else {
            FrameLayout slot = this.slots[10];
            if ((view == null) || (slot == null)) {
                removed = false;
            } else {
                slot.removeView(view);
            }
        }
        return removed;
    }

    public final ViewGroup getRootView() {
        return this.rootView;
    }
}
