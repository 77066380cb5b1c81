// Stand-in for MagicShow's CameraFocusView (com.zero.magicshow, app-local library, not served): draws the focus
// square around the touched point until focusing completes.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX;
    private float focusY;
    private boolean drawFocus;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setTouchFoucusRect(float x, float y) {
        focusX = x;
        focusY = y;
        drawFocus = true;
        invalidate();
    }

    public void disDrawTouchFocusRect() {
        drawFocus = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawFocus) {
            float half = 36 * getResources().getDisplayMetrics().density;
            canvas.drawRect(focusX - half, focusY - half, focusX + half, focusY + half, paint);
        }
    }
}
