// Stand-in for MagicShow's MagicImageView (com.zero.magicshow, app-local library, not served). The original shows
// the picture through OpenGL filters; this view runs the same filter and adjustments on the CPU (CpuFilter) and
// draws the result, and commit() renders the picture at full size for getBitmap().
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zero.magicshow.core.filter.CpuFilter;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.EnumMap;
import java.util.Map;

public class MagicImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Map<MagicFilterType, Float> adjust = new EnumMap<>(MagicFilterType.class);
    private MagicFilterType filterType = MagicFilterType.NONE;
    private Bitmap source;
    private Bitmap shown;
    private Bitmap result;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The original orders its GL surface; a plain view draws in its window's order. */
    public void setZOrderOnTop(boolean onTop) {
    }

    /** The picture to filter; until the next commit() getBitmap() returns it as it is. */
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        result = bitmap;
        refreshDisplay();
    }

    /** Chooses the filter and puts the adjustments back to neutral. */
    public void setFilter(MagicFilterType type) {
        filterType = type;
        adjust.clear();
        refreshDisplay();
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    /** Sets one adjustment (BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION or SHARPEN) in CpuFilter's scale. */
    public void adjustFilter(float value, MagicFilterType type) {
        adjust.put(type, value);
        refreshDisplay();
    }

    /** Renders the picture with the current filter and adjustments; may run off the main thread. */
    public void commit() {
        if (source != null) {
            result = render(source);
        }
    }

    public Bitmap getBitmap() {
        return result;
    }

    public void refreshDisplay() {
        shown = source == null ? null : render(source);
        postInvalidate();
    }

    private float value(MagicFilterType type, float neutral) {
        Float value = adjust.get(type);
        return value == null ? neutral : value;
    }

    private Bitmap render(Bitmap picture) {
        ColorMatrix matrix = CpuFilter.adjustMatrix(value(MagicFilterType.BRIGHTNESS, 0), value(MagicFilterType.CONTRAST, 1),
                value(MagicFilterType.EXPOSURE, 0), value(MagicFilterType.HUE, 0), value(MagicFilterType.SATURATION, 1));
        ColorMatrix filter = CpuFilter.colorMatrix(filterType);
        if (filter != null) {
            matrix.postConcat(filter);
        }
        return CpuFilter.sharpen(CpuFilter.apply(picture, matrix), value(MagicFilterType.SHARPEN, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown != null) {
            canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }
}
