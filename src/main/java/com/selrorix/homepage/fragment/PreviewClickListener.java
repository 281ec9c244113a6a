package com.selrorix.homepage.fragment;

import android.view.View;

import app.wallpaper.KeyboardHelper;

final class PreviewClickListener
  implements View.OnClickListener
{
  final PreviewFragment fragment;

  PreviewClickListener(PreviewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    // The back arrow closes the soft keyboard and leaves the preview.
    KeyboardHelper.hideKeyboard();
  }
}
