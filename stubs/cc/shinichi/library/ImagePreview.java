// Stand-in for ImagePreview of BigImageViewPager (cc.shinichi.library), which is not served: the builder members
// this app calls; start() opens ImagePreviewActivity on the image list at the index.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePreview {
    public static final String IMAGES = "images";
    public static final String INDEX = "index";
    public static final String SHOW_CLOSE = "showClose";
    public static final String SHOW_DOWN = "showDown";

    private Context context;
    private List<String> images = new ArrayList<>();
    private int index;
    private boolean showClose;
    private boolean showDown = true;

    /** A fresh builder each time, so no setting carries over from an earlier preview. */
    public static ImagePreview getInstance() {
        // The library's getInstance instead returns one shared instance, so its settings can carry
        // over between previews.
        return new ImagePreview();
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        images = Collections.singletonList(image);
        return this;
    }

    public ImagePreview setImageList(List<String> images) {
        this.images = images;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDown) {
        this.showDown = showDown;
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(IMAGES, new ArrayList<>(images))
                .putExtra(INDEX, index)
                .putExtra(SHOW_CLOSE, showClose)
                .putExtra(SHOW_DOWN, showDown);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
