/*
 * Banner adapter that shows one DataModel image per page. onCreateHolder inflates
 * banner_image_title and caches its image view in ImageViewHolder, and onBindView loads model.img
 * into that view with Glide. Only the image is bound; no text view is touched.
 */
package draw.box.tool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.n.j;
import com.iimbi.gxinj.aaen.R;
import com.youth.banner.adapter.BannerAdapter;

import com.camera.xiangji.rcone.entity.DataModel;

public class ImageTitleAdapter extends BannerAdapter<DataModel, ImageTitleAdapter.ImageViewHolder> {

    @Override
    public void onBindView(ImageViewHolder holder, DataModel novelExampleModel, int position, int size) {
        // The request is scoped to the holder's item view rather than to an adapter context.
        Glide.with(holder.itemView)
                .load(novelExampleModel.img)
                .Y(true)
                .e(j.a_4)
                .into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because the banner's RecyclerView attaches
        // it itself.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_image_title, parent, false));
    }

    protected ImageTitleAdapter() {
        // Starts with a null data list passed to BannerAdapter.
        super(null);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
