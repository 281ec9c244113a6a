/*
 * Shows a text field and a button for editing text, and the button's listener sends the entered
 * text and finishes the activity. However the activity ends, onDestroy starts an activity with the
 * EditActivityReturn action. onStop finishes the activity, so leaving the screen also ends the
 * edit and sends that return intent.
 */
package com.selrorix.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

public final class EditTextActivity extends PluginActivityHandler {
    /**
     * Package-private so EditTextClickListener can read the typed input.
     */
    EditText editText;
    private Button submitButton;
    private View.OnClickListener clickListener = new EditTextClickListener(this);

    @Override
    public final void onActivityCreate(Bundle arg0) {
        super.onActivityCreate(arg0);
        // The layout is inflated with the ProviderRegistry context rather than the activity's own.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(ProviderRegistry.getContext())
                .inflate(R.layout.edittextlayout, null);
        getActivity().setContentView(viewGroup);
        editText = (EditText) viewGroup.findViewById(R.id.layout_edittext);
        submitButton = (Button) viewGroup.findViewById(R.id.button);
        submitButton.setOnClickListener(clickListener);
        // The default_content extra only becomes a hint, so it is submitted only if the user types
        // it.
        String defaultInput = getActivity().getIntent().getStringExtra("default_content");
        if (defaultInput != null) {
            editText.setHint(defaultInput);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Intent returnMessage = new Intent();
        returnMessage.setAction("android.intent.action.EditActivityReturn");
        returnMessage.addCategory("android.intent.category.DEFAULT");
        returnMessage.setFlags(268435456);
        IntentHelper.startAppActivity(returnMessage);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getActivity().finish();
    }

}
