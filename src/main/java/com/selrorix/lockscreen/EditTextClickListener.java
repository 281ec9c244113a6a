/*
 * Sends the typed text, possibly empty, as the edit_text value of an open_edittext action through
 * the cross provider. It then finishes the activity, whose onDestroy sends the return intent.
 */
package com.selrorix.lockscreen;

import android.view.View;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

final class EditTextClickListener implements View.OnClickListener {
    final EditTextActivity activity;

    EditTextClickListener(EditTextActivity editTextActivity) {
        activity = editTextActivity;
    }

    @Override
    public final void onClick(View arg0) {
        String inputValue = activity.editText.getText().toString();
        IActionMap actionMap = ActionCreator.createActionMap();
        actionMap.setEvent("open_edittext");
        actionMap.put("edit_text", ActionCreator.createStringAction(inputValue));
        ProviderRegistry.getCross().sendAction(actionMap);

        activity.getActivity().finish();
    }
}
