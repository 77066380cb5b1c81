/*
 * Lets the user paint a mosaic over a picture, in one of two modes set by the "Picture" intent
 * extra. With a non-empty extra, Glide loads the picture into ThisUtils.pictureBitmap, and on
 * apply the result goes to PsSaveActivity through ThisUtils.saveBitmap. Without the extra, the
 * screen edits the bitmap already in ThisUtils.pictureBitmap and writes the result back there. In
 * both modes the apply button only calls showVideoAd; the result is committed in adCloseCallBack.
 * showPicture reads pictureBitmap with !!, so it must run only once that bitmap is set.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_ps_mosaic.*
import org.jetbrains.anko.startActivity

class PsMosaicActivity : AdActivity() {
    /**
     * True when a picture path was passed in; loadPicture sets it, so it means nothing before that
     * call.
     */
    private var mJustMosaic: Boolean = false

    companion object {
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsMosaicActivity>("Picture" to picture)
        }
    }

    /**
     * Registered only in load mode, where it closes this screen once PsSaveActivity returns
     * RESULT_OK; it stays null in edit mode.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    override fun init() {
        topBar.setTitle("马赛克")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener {
            // In load mode this stays null until Glide delivers the picture, so early taps are
            // ignored.
            if (ThisUtils.pictureBitmap == null) return@setOnClickListener
            showVideoAd()
        }
        // Must run before the mode check below, because it is what sets mJustMosaic.
        loadPicture()
        if (!mJustMosaic) {
            // In edit mode there is nothing to work on without a bitmap from the caller, so the
            // screen closes at once.
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Shows the size the slider stands for, offset by 10: progress 0 reads 10 and
                // progress 40 reads 50.
                tv_size.text = (progress + 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The new size reaches the mosaic view only when the drag ends, using the same +10
                // offset.
                mosaic.setMosaicSize((sb_size.progress + 10).toFloat())
            }

        })

        qib_undo.setOnClickListener {
            mosaic.undo()
        }

        qib_clear.setOnClickListener {
            mosaic.clear()
        }
    }

    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        mJustMosaic = !picture.isNullOrEmpty()
        if (mJustMosaic) {
            mSaveTurn =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        finish()
                    }
                }
            // The shared slot holds the loaded picture only; one left by an earlier edit is not it.
            ThisUtils.pictureBitmap = null
            showLoadingC("")
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // On failure pictureBitmap stays null, so the apply guard keeps ignoring taps.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    showNormalTip(topBar, "图片错误")
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                ) {
                    hideLoading()
                    ThisUtils.pictureBitmap = resource
                    showPicture()
                }
            })
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Goes through View.post, so the commit runs later on the UI thread's queue.
        topBar.post {
            if (mJustMosaic) {
                // If nothing was painted, the loaded bitmap is sent to the save screen unchanged.
                if (mosaic.isMosaic()) {
                    ThisUtils.saveBitmap = mosaic.getImageBitmap()
                }else{
                    ThisUtils.saveBitmap = ThisUtils.pictureBitmap
                }
                mSaveTurn?.launch(Intent(this@PsMosaicActivity, PsSaveActivity::class.java))
            } else {
                // Only a painted picture replaces the shared bitmap and reports RESULT_OK;
                // otherwise the caller gets the default cancelled result and keeps its bitmap.
                if (mosaic.isMosaic()){
                    ThisUtils.pictureBitmap = mosaic.getImageBitmap()
                    setResult(RESULT_OK)
                    finish()
                }else{
                    finish()
                }
            }
        }
    }

    private fun showPicture() {
        // Waits for layout so fl_picture has its measured size, then sizes the mosaic view to the
        // picture's aspect ratio inside it.
        fl_picture.post {
            val layoutParams = mosaic.layoutParams
            val wRatio =
                ThisUtils.pictureBitmap!!.width / ThisUtils.pictureBitmap!!.height.toFloat()
            // A 4000x3000 picture (ratio 1.33) in a 1080x1440 frame (0.75) is the wider one, so it
            // becomes 1080x810; a 1000x2000 picture (0.5) becomes 720x1440.
            if (wRatio > (fl_picture.width.toFloat() / fl_picture.height.toFloat())) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / wRatio).toInt()
            } else {
                layoutParams.width = (fl_picture.height * wRatio).toInt()
                layoutParams.height = fl_picture.height
            }
            mosaic.layoutParams = layoutParams
            mosaic.setImageBitmap(ThisUtils.pictureBitmap)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_ps_mosaic
}
