/*
 * Switches the list between the two adapters when a spinner item is chosen and records currentTab
 * for the scroll listener. Choosing any item clears noMoreData so paging can resume. When nothing
 * is selected, the received adapter is shown but currentTab is left unchanged.
 */
package com.selrorix.homepage.fragment;

import android.view.View;
import android.widget.AdapterView;

final class UserCommentTabSelectedListener implements AdapterView.OnItemSelectedListener {
    final UserCommentFragment fragment;

    UserCommentTabSelectedListener(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        this.fragment.noMoreData = false;
        if (position == 0) {
            this.fragment.commentList.setAdapter(this.fragment.receivedAdapter);
            this.fragment.currentTab = 0;
            return;
        }
        this.fragment.commentList.setAdapter(this.fragment.myAdapter);
        this.fragment.currentTab = 1;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        this.fragment.commentList.setAdapter(this.fragment.receivedAdapter);
    }
}
