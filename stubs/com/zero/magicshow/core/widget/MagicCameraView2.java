// Stand-in for MagicShow's MagicCameraView2 (com.zero.magicshow, app-local library, not served; the original is an
// OpenGL camera preview). A plain view showing CameraEngine2's frame through the current filter (CpuFilter), and
// handing the filtered frame to the take-photo listener.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.view.View;

import com.zero.magicshow.core.camera.CameraEngine2;
import com.zero.magicshow.core.filter.CpuFilter;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicCameraView2 extends View {
    private final CameraEngine2 cameraEngine2 = new CameraEngine2(this::onPictureTaken);
    private MagicFilterType filterType = MagicFilterType.NONE;
    private InitFilterListener initFilterListener;
    private TakePhotoListener takePhotoListener;
    private Bitmap preview;

    public MagicCameraView2(Context context) {
        super(context);
    }

    /** A surface call in the original; a plain view has no surface to order. */
    public void setZOrderOnTop(boolean onTop) {
    }

    public void setRatio(float ratio) {
        cameraEngine2.setRatio(ratio);
        refreshPreview();
    }

    public void setIsBackCamera(boolean isBackCamera) {
        cameraEngine2.setBackCamera(isBackCamera);
        refreshPreview();
    }

    /** Answers true when the front camera is now in use. */
    public boolean switchCamera() {
        cameraEngine2.setBackCamera(!cameraEngine2.isBackCamera());
        refreshPreview();
        return !cameraEngine2.isBackCamera();
    }

    public void setFilter(MagicFilterType filterType) {
        this.filterType = filterType;
        refreshPreview();
    }

    public CameraEngine2 getCameraEngine2() {
        return cameraEngine2;
    }

    /** Called once the preview is up, the moment a saved filter can be applied. */
    public void setInitFilterListener(InitFilterListener initFilterListener) {
        this.initFilterListener = initFilterListener;
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initFilterListener != null) {
            initFilterListener.onInitFilter();
        }
    }

    private Bitmap filtered(Bitmap frame) {
        ColorMatrix matrix = CpuFilter.colorMatrix(filterType);
        return matrix == null ? frame : CpuFilter.apply(frame, matrix);
    }

    private void onPictureTaken(Bitmap frame) {
        if (takePhotoListener != null) {
            takePhotoListener.onTakePhoto(filtered(frame));
        }
    }

    private void refreshPreview() {
        preview = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (preview == null) {
            preview = filtered(cameraEngine2.frame());
        }
        canvas.drawBitmap(preview, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }

    public interface InitFilterListener {
        void onInitFilter();
    }

    public interface TakePhotoListener {
        void onTakePhoto(Bitmap bitmap);
    }
}
