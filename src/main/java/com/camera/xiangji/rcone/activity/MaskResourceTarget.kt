/*
 * Receives the picture MaskActivity asked Glide to load, stores it as the first history record and
 * shows it in both image views. image_update is sized only after fl_picture has been laid out, so
 * the bitmap fits the frame without stretching.
 */
package com.camera.xiangji.rcone.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_mask.*

internal class MaskResourceTarget(private val activity: MaskActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.mRecordBitmap.add(resource)
        activity.image_original.setImageBitmap(resource)

        // Fit image_update into fl_picture, keeping the bitmap's aspect ratio
        activity.fl_picture.post {
            val layoutParams: ViewGroup.LayoutParams = activity.image_update.layoutParams
            // Wider pictures fill the frame's width, taller ones its height; e.g. 4000×3000 (1.33)
            // in a 1080×1200 frame (0.9) gives 1080×810.
            if (resource.width.toFloat() / resource.height > activity.fl_picture.width.toFloat() / activity.fl_picture.height) {
                layoutParams.width = activity.fl_picture.width
                layoutParams.height = (activity.fl_picture.width / (resource.width.toFloat() / resource.height)).toInt()
            } else {
                layoutParams.width = (activity.fl_picture.height * (resource.width.toFloat() / resource.height)).toInt()
                layoutParams.height = activity.fl_picture.height
            }
            activity.image_update.layoutParams = layoutParams
            activity.image_update.setImageBitmap(resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
