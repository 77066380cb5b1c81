/*
 * Builds a canvas around the shared picture bitmap using a ParamsModel from the intent: aspect
 * ratio, padding, an optional blurred background image, an optional frame and a mask color. The
 * user can change the mask color through two linked color pickers and can pick or remove a
 * background, and each change is written back into the same model. Confirming shows a video ad,
 * and only after the ad closes is the edited model returned with RESULT_FIRST_USER.
 */
package com.camera.xiangji.rcone.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.entity.ParamsModel
import com.camera.xiangji.rcone.entity.PickerMediaParameter
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.ThisUtils
import com.camera.xiangji.rcone.view.ColorPickerView
import com.camera.xiangji.rcone.view.PickerMediaContract
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_space_canvas.*

class SpaceCanvasActivity: AdActivity() {

    private var mModel: ParamsModel? = null
    // Starting middle color of the black-to-color-to-white range shown in color_list.
    private val mDefaultColor = Color.rgb(0, 255, 255)

    override fun getContentViewId(): Int = R.layout.activity_space_canvas

    override fun init() {
        topBar.setTitle("画布")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            // No result is set here; the model is returned from adCloseCallBack once the ad
            // closes.
            showVideoAd()
        }

        // Both the model and ThisUtils.pictureBitmap must be present, or the activity closes
        // before any view is configured.
        mModel = intent.getParcelableExtra("Model")
        if (mModel == null) {
            finish()
            return
        }

        if (ThisUtils.pictureBitmap == null) {
            finish()
            return
        }

        // Fit the picture area to the bitmap's aspect ratio inside the available space
        fl_picture.post {
            val layoutParams = fl_picture.layoutParams
            val ratio = ThisUtils.pictureBitmap!!.width.toFloat() / ThisUtils.pictureBitmap!!.height
            // This runs inside post, so the measured size of fl_picture is known. The picture
            // fills whichever side limits it. For example, a 1200x800 bitmap has a ratio of 1.5,
            // and in a 900x900 area 1.5 > 1.0, so the size becomes 900x600.
            if (ratio > fl_picture.width.toFloat() / fl_picture.height.toFloat()) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / ratio).toInt()
            } else {
                layoutParams.width = (fl_picture.height * ratio).toInt()
                layoutParams.height = fl_picture.height
            }
            fl_picture.layoutParams = layoutParams
            image.setImageBitmap(ThisUtils.pictureBitmap)
        }

        // "1:1" leaves the layout's own ratio untouched, and any other ratio string becomes the
        // ConstraintLayout dimensionRatio.
        if (mModel!!.ratio != "1:1") {
            val layoutParams = fl_container.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = mModel!!.ratio
            fl_container.layoutParams = layoutParams
        }

        if (mModel!!.paddingV > 0 || mModel!!.paddingH > 0) {
            fl_picture.setPadding(mModel!!.paddingH,mModel!!.paddingV,mModel!!.paddingH,mModel!!.paddingV)
        }

        if (mModel!!.bg?.isNotEmpty() == true) {
            loadBg()
        }

        // -1 means no frame was chosen, so the frame view keeps its layout visibility.
        if (mModel!!.framePosition != -1) {
            frame.visibility = View.VISIBLE
            frame.setImageResource(mModel!!.frame)
        }

        v_mask.setBackgroundColor(mModel!!.maskColor)

        color_picker.setOnColorPickerChangeListener(object :ColorPickerView.OnColorPickerChangeListener{
            override fun onStartTrackingTouch(picker: ColorPickerView?) {

            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {

            }

            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                // The picked color becomes the middle of color_list's range, and the mask color is
                // read back from color_list rather than taken straight from the picker.
                color_list.setColors(Color.BLACK,color,Color.WHITE)
                mModel!!.maskColor = color_list.color
                v_mask.setBackgroundColor(mModel!!.maskColor)
            }

        })
        color_list.setColors(Color.BLACK,mDefaultColor,Color.WHITE)
        color_list.setOnColorPickerChangeListener(object :ColorPickerView.OnColorPickerChangeListener{
            override fun onStartTrackingTouch(picker: ColorPickerView?) {

            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {

            }

            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                mModel!!.maskColor = color
                v_mask.setBackgroundColor(mModel!!.maskColor)
            }

        })

        // Only the first picked item's path is used, and a cancelled pick leaves bg unchanged.
        val launcher = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker) {
                mModel!!.bg = it.resultData[0].path
                loadBg()
            }
        }
        // With no background, a tap opens the picker directly; otherwise a menu offers to reselect
        // or remove the background.
        qib_picture.setOnClickListener {
            if (mModel!!.bg?.isNotEmpty() != true) {
                launcher.launch(PickerMediaParameter())
            } else {
                QMUIDialog.MenuDialogBuilder(this@SpaceCanvasActivity)
                    .addItems(arrayOf("重选画布背景","移除当前背景")) { dialog, which ->
                        dialog.dismiss()
                        if (which == 0){
                            launcher.launch(PickerMediaParameter())
                        }else{
                            // Full mask opacity is restored because the mask is dimmed to 0.30
                            // only while a blurred background is visible.
                            mModel!!.bg = null
                            iv_bg.visibility = View.GONE
                            v_mask.alpha = 1f
                        }
                    }.show()
            }
        }
    }

    // Loads bg as a bitmap, blurs it with ImageUtils.blur and lowers the mask alpha so the
    // background shows through. onLoadCleared does nothing, so the blurred bitmap stays on iv_bg.
    private fun loadBg() {
        Glide.with(this)
            .asBitmap()
            .load(mModel!!.bg)
            .into(object : CustomTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    iv_bg.visibility = View.VISIBLE
                    iv_bg.setImageBitmap(ImageUtils.blur(mContext,resource))
                    v_mask.alpha = 0.30f
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting queues the result and finish on the UI thread after the superclass handling, and
        // the intent carries the model with every edit made on this screen.
        topBar.post {
            val intent = Intent()
            intent.putExtra("Model",mModel)
            setResult(RESULT_FIRST_USER,intent)
            finish()
        }
    }
}
