/*
 * Lets the user draw strokes over a picture with a chosen color and pen size, with undo. It runs
 * in one of two modes set by loadPicture: with a non-empty "Picture" extra it loads that image
 * through Glide into the shared ThisUtils.pictureBitmap and hands the result to PsSaveActivity;
 * otherwise it edits the bitmap already in that slot and returns it to the caller. Both modes fit
 * the drawing view to the picture's aspect ratio once the frame is laid out. The apply button
 * starts the video ad, and adCloseCallBack then decides what to store and where to go.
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
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.util.ThisUtils
import com.camera.xiangji.rcone.view.ColorPickerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.activity_ps_graffiti.*
import org.jetbrains.anko.startActivity

/**
 * des:涂鸦，按画笔颜色和粗细在图片上画线
 * 带 "Picture" 路径时加载该图片，应用后去 PsSaveActivity；否则编辑 ThisUtils.pictureBitmap，应用后 RESULT_OK
 * */
class PsGraffitiActivity : AdActivity() {
    /**
     * True when a picture path came in; set by loadPicture, which init calls before reading this
     * flag.
     */
    private var mJustGraffiti = false
    /**
     * Set only in path mode and stays null otherwise.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    companion object {
        fun show(context: Context?, picture: String) {
            // A null context starts nothing.
            context?.startActivity<PsGraffitiActivity>("Picture" to picture)
        }
    }

    override fun init() {
        topBar.setTitle("涂鸦")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener {
            // While the picture is still loading, or failed to load, apply does nothing.
            if (ThisUtils.pictureBitmap == null) return@setOnClickListener
            showVideoAd()
        }
        loadPicture()
        // In edit mode a missing shared picture closes the screen; in path mode the picture
        // arrives later from Glide.
        if (!mJustGraffiti) {
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
        graffiti.setPenColor(color_picker.color)
        // Pen size is progress + 2 dp, so progress 0 gives a 2dp pen; the size label shows the
        // same number.
        graffiti.setPenSize(QMUIDisplayHelper.dp2px(this, sb_size.progress + 2).toFloat())
        color_picker.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                graffiti.setPenColor(color)
            }

            override fun onStartTrackingTouch(picker: ColorPickerView?) {
            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {
            }
        })
        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_size.text = (progress + 2).toString()
                graffiti.setPenSize(QMUIDisplayHelper.dp2px(this@PsGraffitiActivity, progress + 2).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        qib_undo.setOnClickListener { graffiti.undo() }
    }

    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        mJustGraffiti = !picture.isNullOrEmpty()
        if (mJustGraffiti) {
            // When the save screen returns RESULT_OK this screen closes too, so the user does not
            // land back in the editor.
            mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            // The shared slot holds the loaded picture only; one left by an earlier edit is not it.
            ThisUtils.pictureBitmap = null
            showLoadingC("")
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    ThisUtils.pictureBitmap = resource
                    showPicture()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    // On failure the slot stays null, so the screen stays open with nothing to
                    // draw on and apply does nothing.
                    showNormalTip(topBar, "图片错误")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    private fun showPicture() {
        // 等 fl_picture 布局完成后按图片比例放进去
        fl_picture.post {
            val params = graffiti.layoutParams
            // Example: a 1000x500 picture (ratio 2) in a 600x900 frame (ratio about 0.67) takes
            // the first branch and gets 600x300; a taller picture fills the height instead.
            val ratio = ThisUtils.pictureBitmap.width.toFloat() / ThisUtils.pictureBitmap.height
            if (ratio > fl_picture.width.toFloat() / fl_picture.height) {
                params.width = fl_picture.width
                params.height = (fl_picture.width / ratio).toInt()
            } else {
                params.width = (fl_picture.height * ratio).toInt()
                params.height = fl_picture.height
            }
            graffiti.layoutParams = params
            graffiti.setImageBitmap(ThisUtils.pictureBitmap)
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting onto topBar defers the work to a later UI-thread pass instead of running inside
        // the callback.
        topBar.post {
            // 没画过时保存原图 / 不改变图片
            if (mJustGraffiti) {
                ThisUtils.saveBitmap = if (graffiti.isGraffiti) graffiti.imageBitmap else ThisUtils.pictureBitmap
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            } else if (graffiti.isGraffiti) {
                // Only a drawn picture replaces the shared bitmap and reports RESULT_OK; an
                // untouched one closes with no result.
                ThisUtils.pictureBitmap = graffiti.imageBitmap
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                finish()
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_ps_graffiti
}
