/*
 * Lets the user choose a decorative frame and a padding level around the shared picture bitmap,
 * then returns the edited ParamsModel to the caller. init must find both the "Model" extra and
 * ThisUtils.pictureBitmap, or the screen closes. It then sizes the picture container, wires the
 * seek bar to padding, loads an optional blurred background and fills the horizontal frame list.
 * Every choice is written straight into mModel, and the adapter's check position mirrors the
 * chosen frame. Frames from index 3 on go through showVideoAd, with mClickPosition holding the tap
 * until adCloseCallBack applies it.
 */
package com.camera.xiangji.rcone.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.FramePhotoAdapter
import com.camera.xiangji.rcone.entity.ParamsModel
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.ThisUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.activity_frame_photo.*

class FramePhotoActivity : AdActivity() {
    private lateinit var mModel: ParamsModel
    private lateinit var mAdapter: FramePhotoAdapter
    // Index of a frame tapped behind an ad, or -1 when none is pending; it is set before
    // showVideoAd and reset once the frame is applied.
    private var mClickPosition = -1

    override fun init() {
        topBar.setTitle("画框")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener { onSureClick() }

        // Without a model the activity finishes and init returns, so none of the later code that
        // reads mModel runs.
        mModel = intent.getParcelableExtra<ParamsModel?>("Model") ?: run { finish(); return }
        if (ThisUtils.pictureBitmap == null) {
            finish()
            return
        }

        // Fit the picture container to the bitmap's aspect ratio once it has been laid out
        fl_picture.post {
            val layoutParams = fl_picture.layoutParams
            // Example: a 4000x3000 bitmap (ratio 1.333) in a 1080x1200 container (ratio 0.9) takes
            // the first branch, giving 1080 wide and 1080/1.333 = 810 high.
            val pictureRatio = ThisUtils.pictureBitmap.width.toFloat() / ThisUtils.pictureBitmap.height.toFloat()
            val containerRatio = fl_picture.width.toFloat() / fl_picture.height.toFloat()
            if (pictureRatio > containerRatio) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width.toFloat() / pictureRatio).toInt()
            } else {
                layoutParams.width = (pictureRatio * fl_picture.height.toFloat()).toInt()
                layoutParams.height = fl_picture.height
            }
            fl_picture.layoutParams = layoutParams
            image.setImageBitmap(ThisUtils.pictureBitmap)
        }

        // Restores padding saved in the model from an earlier visit; it is skipped when both
        // values are zero or negative.
        if (mModel.paddingV > 0 || mModel.paddingH > 0) {
            fl_picture.setPadding(mModel.paddingH, mModel.paddingV, mModel.paddingH, mModel.paddingV)
        }
        sb_position.progress = mModel.paddingPercentage
        tv_position.text = mModel.paddingPercentage.toString()
        sb_position.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tv_position.text = progress.toString()
                mModel.paddingPercentage = progress
                // Padding shrinks as the percentage rises. For a container 1200 high at 40
                // percent, this gives 1200/600*60 = 120, and 100 percent gives 0.
                mModel.paddingV = (fl_picture.height / 600.0f * (100 - mModel.paddingPercentage)).toInt()
                // Scales the vertical padding by the bitmap's width/height so both margins follow
                // the picture's shape. For a 4000x3000 bitmap, 120 becomes 160.
                mModel.paddingH = (mModel.paddingV * 1.0f / ThisUtils.pictureBitmap.height * ThisUtils.pictureBitmap.width).toInt()
                fl_picture.setPadding(mModel.paddingH, mModel.paddingV, mModel.paddingH, mModel.paddingV)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        if (!mModel.bg.isNullOrEmpty()) {
            loadBg()
        }
        // The mask colour is always applied; loadBg only lowers its alpha when a background
        // arrives.
        v_mask.setBackgroundColor(mModel.maskColor)

        mAdapter = FramePhotoAdapter()
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping the item that is already checked clears the frame, resetting both frame
                // and framePosition to -1.
                if (mAdapter.baseCheckPosition == position) {
                    mModel.frame = -1
                    mModel.framePosition = -1
                    mAdapter.updateCheckPosition(-1)
                    frame.visibility = View.GONE
                } else if (position < 3) {
                    mModel.frame = mAdapter.getItem(position).bigIcon
                    mModel.framePosition = position
                    mAdapter.updateCheckPosition(position)
                    frame.visibility = View.VISIBLE
                    frame.setImageResource(mModel.frame)
                } else {
                    // Frames past the first three are applied after a video ad
                    mClickPosition = position
                    showVideoAd()
                }
            }
        })

        recycler_frame_photo.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_frame_photo.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_frame_photo.adapter = mAdapter
        // Re-selects the frame kept in the model from an earlier visit.
        if (mModel.framePosition != -1) {
            mAdapter.updateCheckPosition(mModel.framePosition)
            frame.visibility = View.VISIBLE
            frame.setImageResource(mModel.frame)
        }
    }

    private fun loadBg() {
        // The remote image is blurred before display, and the mask drops to 0.3 alpha so the blur
        // shows through its colour.
        Glide.with(this).asBitmap().load(mModel.bg).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                iv_bg.visibility = View.VISIBLE
                iv_bg.setImageBitmap(ImageUtils.blur(mContext, resource))
                v_mask.alpha = 0.3f
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    override fun getContentViewId(): Int = R.layout.activity_frame_photo

    private fun onSureClick() {
        val intent = Intent()
        // The model carries every padding and frame change made on this screen, since the
        // listeners mutate it in place.
        intent.putExtra("Model", mModel)
        // Only the apply button returns the model, with RESULT_FIRST_USER. The cancel button finishes
        // without a result.
        setResult(RESULT_FIRST_USER, intent)
        finish()
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Ignores ad closes that did not come from tapping a frame at index 3 or above.
        if (mClickPosition == -1) return
        // Posting queues the update on the UI thread after the ad callback returns. Clearing
        // mClickPosition at the end keeps a later ad close from applying the same frame again.
        topBar.post {
            mModel.frame = mAdapter.getItem(mClickPosition).bigIcon
            mModel.framePosition = mClickPosition
            mAdapter.updateCheckPosition(mClickPosition)
            frame.visibility = View.VISIBLE
            frame.setImageResource(mModel.frame)
            mClickPosition = -1
        }
    }
}
