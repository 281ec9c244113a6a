/*
 * Caches the four child views of one notification row together with a dirty flag. Once the flag is
 * set through markDirty, InformListAdapter inflates a new row instead of reusing this one.
 */
package com.selrorix.ui.panel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class InformViewHolder {

    final InformListAdapter adapter;
    boolean dirty ;
    ImageView icon;
    TextView name;
    TextView content;
    TextView time;

	public InformViewHolder(InformListAdapter adapter) {
		this.adapter = adapter;
	}

	public final ImageView getIcon() {
		return icon;
	}

	public final TextView getName() {
		return name;
	}

	public final TextView getContent() {
		return content;
	}

	public final TextView getTime() {
		return time;
	}
	
	public final boolean isDirty() {
        return dirty;
    }

    public final void markDirty() {
        dirty = true;
    }
}
