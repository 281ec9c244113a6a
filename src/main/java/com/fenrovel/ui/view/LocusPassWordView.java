package com.fenrovel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrovel.component.perference.UserInfoPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern password entry: a finger joins points of a 3x3 grid; when it lifts, the listener gets the
 * pattern as the joined point numbers (0 to 8). The stored pattern is in UserInfoPreferences.
 */
public class LocusPassWordView extends View {
    private final List<Integer> pattern = new ArrayList<Integer>();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternCompleteListener onCompleteListener;
    private float touchX;
    private float touchY;
    private boolean drawing;

    public LocusPassWordView(Context context) {
        this(context, null);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(4);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        setMeasuredDimension(width, width);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        return (point % 3 + 0.5f) * cellSize();
    }

    private float centerY(int point) {
        return (point / 3 + 0.5f) * cellSize();
    }

    private int pointAt(float x, float y) {
        float cell = cellSize();
        for (int point = 0; point < 9; point++) {
            if (Math.hypot(x - centerX(point), y - centerY(point)) < cell / 3) {
                return point;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() / 5;
        for (int point = 0; point < 9; point++) {
            pointPaint.setStyle(pattern.contains(point) ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(centerX(point), centerY(point), radius, pointPaint);
        }
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)), centerX(pattern.get(i)),
                    centerY(pattern.get(i)), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pattern.clear();
            drawing = true;
            addPoint();
            break;
        case MotionEvent.ACTION_MOVE:
            addPoint();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            drawing = false;
            if (event.getAction() == MotionEvent.ACTION_UP && !pattern.isEmpty() && onCompleteListener != null) {
                StringBuilder password = new StringBuilder();
                for (Integer point : pattern) {
                    password.append(point);
                }
                onCompleteListener.onComplete(password.toString());
            }
            break;
        }
        invalidate();
        return true;
    }

    private void addPoint() {
        int point = pointAt(touchX, touchY);
        if (point >= 0 && !pattern.contains(point)) {
            pattern.add(point);
        }
    }

    public void setOnCompleteListener(PatternCompleteListener listener) {
        onCompleteListener = listener;
    }

    public void clearPassword() {
        pattern.clear();
        drawing = false;
        invalidate();
    }

    public static boolean verifyPassword(String password) {
        return password != null && password.equals(UserInfoPreferences.getInstance().getPatternPassword());
    }

    public static boolean isPasswordEmpty() {
        return UserInfoPreferences.getInstance().getPatternPassword().length() == 0;
    }

    public static void resetPassWord(String password) {
        UserInfoPreferences.getInstance().setPatternPassword(password);
    }
}
