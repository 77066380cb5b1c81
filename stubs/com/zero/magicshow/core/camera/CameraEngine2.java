// Stand-in for MagicShow's CameraEngine2 (com.zero.magicshow, app-local library, not served). A plain stand-in for
// the camera device: its "sensor" makes a generated pattern frame at the preview's ratio (height over width),
// mirrored for the front camera and lighter with the flash on.
package com.zero.magicshow.core.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;

public class CameraEngine2 {
    private static final int FRAME_WIDTH = 720;

    private final PictureCallback pictureCallback;
    private float ratio = 16f / 9;
    private boolean backCamera = true;
    private boolean flashOn;

    public CameraEngine2(PictureCallback pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    /** Height over width; a ratio from an unmeasured view (0 or infinite) is ignored. */
    public void setRatio(float ratio) {
        if (ratio > 0 && !Float.isInfinite(ratio)) {
            this.ratio = ratio;
        }
    }

    public void setBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
        if (!backCamera) {
            flashOn = false;
        }
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    /** The current frame: a colour sweep across, darkening downwards. */
    public Bitmap frame() {
        int width = FRAME_WIDTH;
        int height = Math.max(1, Math.round(FRAME_WIDTH * ratio));
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
        paint.setShader(backCamera
                ? new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP)
                : new LinearGradient(width, 0, 0, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setShader(new LinearGradient(0, 0, 0, height, Color.TRANSPARENT, Color.argb(160, 0, 0, 0), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        if (flashOn) {
            canvas.drawColor(Color.argb(80, 255, 255, 255));
        }
        return frame;
    }

    public void takePicture() {
        pictureCallback.onPictureTaken(frame());
    }

    /** The front camera has no flash; answers whether the flash is now on. */
    public boolean switchFlash(boolean on) {
        flashOn = on && backCamera;
        return flashOn;
    }

    /** Nothing to move: focus completes a moment later on the main thread. */
    public void clickFocus(int viewWidth, int viewHeight, float x, float y, OnFocusCompleteListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(listener::onFocusComplete, 300);
    }

    public interface OnFocusCompleteListener {
        void onFocusComplete();
    }

    public interface PictureCallback {
        void onPictureTaken(Bitmap frame);
    }
}
