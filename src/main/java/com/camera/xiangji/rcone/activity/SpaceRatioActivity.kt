/*
 * Lets the user choose a 1:1, 4:3 or 4:5 frame for the shared picture and sends the edited
 * ParamsModel back to the caller. init reads the model from the intent and the bitmap from
 * ThisUtils, then applies the stored ratio, padding, blurred background and mask colour. Each
 * radio change writes a new ratio into mModel, and updateRatio recomputes the padding once the
 * frame is re-laid out. Confirming shows a video ad, and adCloseCallBack returns the model.
 */
package com.camera.xiangji.rcone.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.entity.ParamsModel
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_space_ratio.*

class SpaceRatioActivity : AdActivity() {

    private lateinit var mModel: ParamsModel
    override fun init() {
        topBar.setTitle("比例")
        // 确定 取消
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image)
            .setOnClickListener { showVideoAd() }
        // Both the model and ThisUtils.pictureBitmap are required, so the screen closes at once if
        // either is missing.
        val model = intent.getParcelableExtra<ParamsModel>("Model")
        if (model == null) {
            finish()
            return
        }
        mModel = model
        if (ThisUtils.pictureBitmap == null) {
            finish()
            return
        }
        image.setImageBitmap(ThisUtils.pictureBitmap)
        // A ratio of 1:1 needs no change here, so the layout's own ratio is kept for it.
        if (mModel.ratio != "1:1") {
            val layoutParams = fl_picture.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = mModel.ratio
            fl_picture.layoutParams = layoutParams
        }
        // The radio buttons are checked before the listener is attached, so opening the screen
        // never calls updateRatio.
        when (mModel.ratio) {
            "4:3" -> rb_ratio2.isChecked = true
            "4:5" -> rb_ratio3.isChecked = true
        }
        rg_ratio.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_ratio1 -> {
                    mModel.ratio = "1:1"
                    updateRatio()
                }
                R.id.rb_ratio2 -> {
                    mModel.ratio = "4:3"
                    updateRatio()
                }
                R.id.rb_ratio3 -> {
                    mModel.ratio = "4:5"
                    updateRatio()
                }
            }
        }
        // 边间距
        if (mModel.paddingV > 0 || mModel.paddingH > 0) {
            image.setPadding(
                mModel.paddingH,
                mModel.paddingV,
                mModel.paddingH,
                mModel.paddingV
            )
        }
        if (!mModel.bg.isNullOrEmpty()) {
            Glide.with(this)
                .asBitmap()
                .load(mModel.bg)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        iv_bg.visibility = View.VISIBLE
                        // The background is the loaded image blurred, and the mask is dimmed to
                        // 0.3 alpha over it.
                        iv_bg.setImageBitmap(ImageUtils.blur(mContext, resource))
                        v_mask.alpha = 0.3f
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
        }
        v_mask.setBackgroundColor(mModel.maskColor)
    }

    private fun updateRatio() {
        val layoutParams = fl_picture.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = mModel.ratio
        fl_picture.layoutParams = layoutParams
        // Posting waits until the new dimensionRatio has been laid out, so width and height
        // reflect it. For example, a 600x450 frame with paddingPercentage 80 gives 450 / 600 * 20
        // = 15 px on every side, and a percentage of 100 gives 0.
        fl_picture.post {
            mModel.paddingV =
                (Math.min(fl_picture.width, fl_picture.height) / 600f * (100 - mModel.paddingPercentage)).toInt()
            mModel.paddingH = mModel.paddingV
            image.setPadding(
                mModel.paddingH,
                mModel.paddingV,
                mModel.paddingH,
                mModel.paddingV
            )
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // The edited model is returned with RESULT_FIRST_USER only after the ad closes.
        topBar.post {
            val intent = Intent()
            intent.putExtra("Model", mModel)
            setResult(RESULT_FIRST_USER, intent)
            finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_space_ratio
    }
}
