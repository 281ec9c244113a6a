/*
 * Shares the app from the about screen. It logs the setting_share event, builds a plain-text SEND
 * intent whose text is a string resource, and launches it through a system chooser with a titled
 * dialog.
 */
package com.selrorix.homepage.fragment;

import android.content.Intent;
import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ShareClickListener
  implements View.OnClickListener
{
  final AboutSelrorixFragment fragment;

  ShareClickListener(AboutSelrorixFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    UaTracker.log(UaEvent.setting_share, null);
    // The action and extra strings are the literal values of Intent.ACTION_SEND and
    // Intent.EXTRA_TEXT.
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    // The shared text is the string resource of the key client.android.to.friend.sms.skill.
    intent.putExtra("android.intent.extra.TEXT", this.fragment.getString(R.string.android_to_friend_sms_skill));
    // Wrapping the intent in createChooser shows the app picker with the share title on every
    // share.
    IntentHelper.startActivityUnchecked(this.fragment.getActivity(), Intent.createChooser(intent, this.fragment.getResources().getString(R.string.share_dialog_title)));
  }
}
