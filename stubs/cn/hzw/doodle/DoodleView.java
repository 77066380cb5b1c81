// Stand-in for DoodleView of the doodle library (cn.hzw.doodle, 1993hzw; not served): shows the background
// fitted to the view, draws brush and eraser strokes of the set colour and size over it, and hands the result
// to onSaved on save().
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import cn.hzw.doodle.core.IDoodle;

public class DoodleView extends View implements IDoodle {
    private final IDoodleListener listener;
    private final Bitmap doodle;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader background;
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private DoodleColor color = new DoodleColor(Color.RED);
    private float size = 10;
    private boolean editMode;
    private boolean ready;
    private DoodleTouchDetector detector;
    /** view pixels per bitmap pixel, and where the fitted bitmap starts */
    private float scale = 1, left, top;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.listener = listener;
        doodle = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(doodle);
        background = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scale = Math.min(w / (float) doodle.getWidth(), h / (float) doodle.getHeight());
        left = (w - doodle.getWidth() * scale) / 2;
        top = (h - doodle.getHeight() * scale) / 2;
        if (!ready) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        viewCanvas.translate(left, top);
        viewCanvas.scale(scale, scale);
        viewCanvas.drawBitmap(doodle, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !editMode && detector != null && detector.onTouchEvent(event);
    }

    /** A segment in view coordinates; the size is in view pixels. */
    void drawLine(float fromX, float fromY, float toX, float toY) {
        paint.setStrokeWidth(size / scale);
        paint.setShader(pen == DoodlePen.ERASER ? background : null);
        paint.setColor(pen == DoodlePen.ERASER ? Color.BLACK : color.getColor());
        canvas.drawLine((fromX - left) / scale, (fromY - top) / scale, (toX - left) / scale, (toY - top) / scale, paint);
        invalidate();
    }

    public void save() {
        listener.onSaved(this, doodle.copy(Bitmap.Config.ARGB_8888, false), null);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.detector = detector;
    }

    /** In edit mode touches select items instead of drawing; there are none here. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public DoodlePen getPen() {
        return pen;
    }

    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    public DoodleShape getShape() {
        return shape;
    }

    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    public DoodleColor getColor() {
        return color;
    }

    public void setColor(DoodleColor color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
