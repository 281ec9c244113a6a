package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrorix.R;

/**
 * Title bar of the home screens: a left button (icon and optional text), a centred title or
 * image, and a row of right buttons, with a plain text button on the right as well.
 */
public class Titlebar extends RelativeLayout {
    private LinearLayout leftLayout;
    private ImageView leftImage;
    private TextView leftTitle;
    private TextView titleText;
    private ImageView titleImage;
    private LinearLayout rightContainer;
    private TextView rightTitle;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_button_padding);
        int textColor = getResources().getColor(R.color.title_bar_title_colcor);

        leftLayout = new LinearLayout(context);
        leftLayout.setId(R.id.left_layout);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(padding, 0, padding, 0);
        leftImage = new ImageView(context);
        leftImage.setId(R.id.left_image_button);
        leftImage.setVisibility(View.GONE);
        leftLayout.addView(leftImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftTitle = new TextView(context);
        leftTitle.setId(R.id.left_title);
        leftTitle.setTextColor(textColor);
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
        leftTitle.setSingleLine(true);
        leftTitle.setPadding(padding, 0, 0, 0);
        leftLayout.addView(leftTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        titleText = new TextView(context);
        titleText.setId(R.id.title_text);
        titleText.setTextColor(textColor);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        titleImage = new ImageView(context);
        titleImage.setId(R.id.title_image);
        titleImage.setVisibility(View.GONE);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(CENTER_IN_PARENT);
        addView(titleImage, imageParams);

        rightContainer = new LinearLayout(context);
        rightContainer.setId(R.id.right_button_container);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightContainer, rightParams);

        rightTitle = new TextView(context);
        rightTitle.setId(R.id.title_right);
        rightTitle.setTextColor(textColor);
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
        rightTitle.setGravity(Gravity.CENTER_VERTICAL);
        rightTitle.setPadding(padding, 0, padding, 0);
        rightTitle.setVisibility(View.GONE);
        LayoutParams rightTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTitleParams.addRule(LEFT_OF, R.id.right_button_container);
        addView(rightTitle, rightTitleParams);
    }

    /**
     * Left text with no icon and no click action.
     */
    public void setLeftTitle(String title) {
        setLeftTitle(0, title, null);
    }

    public void setLeftTitle(int iconId, View.OnClickListener listener) {
        setLeftTitle(iconId, null, listener);
    }

    /**
     * Left icon (0 for none) and text (null for none); the listener gets clicks on either.
     */
    public void setLeftTitle(int iconId, String title, View.OnClickListener listener) {
        changeLeftImage(iconId);
        leftTitle.setText(title);
        leftTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        leftLayout.setOnClickListener(listener);
        leftLayout.setClickable(listener != null);
    }

    public void changeLeftImage(int iconId) {
        if (iconId == 0) {
            leftImage.setVisibility(View.GONE);
        } else {
            leftImage.setImageResource(iconId);
            leftImage.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftTitleTextColor(int color) {
        leftTitle.setTextColor(color);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
    }

    /**
     * An image in place of the centre title; the listener gets its clicks.
     */
    public void setCenterTitleImage(int imageId, View.OnClickListener listener) {
        titleImage.setImageResource(imageId);
        titleImage.setOnClickListener(listener);
        titleImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
    }

    public void setRightTitle(String title, View.OnClickListener listener) {
        rightTitle.setText(title);
        rightTitle.setOnClickListener(listener);
        rightTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Adds an icon button after the right buttons already shown.
     */
    public void addNewRightButton(int iconId, View.OnClickListener listener) {
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_button_padding);
        ImageView button = new ImageView(getContext());
        button.setImageResource(iconId);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(listener);
        rightContainer.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addNewRightView(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        rightContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void clearRightButton() {
        rightContainer.removeAllViews();
    }
}
