// Stand-in for MagicShow's stickers.StickerView (com.zero.magicshow, app-local library, not served): stickers drawn
// over the picture; a touch selects the top sticker under the finger (outlined) and drags it. Locked, it ignores
// touches and draws no outline; createBitmap() renders the stickers at the view's size.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    public interface OnCheckStickerListener {
        void onCheckedSticker(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private boolean locked;
    private OnCheckStickerListener onCheckStickerListener;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    /** Adds the sticker in the middle, shrunk to at most half the view, and selects it */
    public void addSticker(Sticker sticker) {
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight())));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        check(sticker);
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setOnCheckStickerListener(OnCheckStickerListener listener) {
        onCheckStickerListener = listener;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private void check(Sticker sticker) {
        currentSticker = sticker;
        if (onCheckStickerListener != null) {
            onCheckStickerListener.onCheckedSticker(sticker);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && currentSticker != null) {
            canvas.drawRect(currentSticker.getBound(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = null;
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).getBound().contains(x, y)) {
                        touched = stickers.get(i);
                    }
                }
                if (touched == null) {
                    return false;
                }
                check(touched);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker != null) {
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
