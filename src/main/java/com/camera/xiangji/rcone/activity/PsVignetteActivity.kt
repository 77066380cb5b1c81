/*
 * Darkens the edges of the shared ThisUtils.pictureBitmap by a strength from the seek bar and
 * previews it. Every progress change rebuilds the effect on a fresh copy of the original, so
 * strengths never compound. Applying starts the video ad; adCloseCallBack then stores the last
 * preview as the shared picture and returns RESULT_OK.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.widget.SeekBar
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_ps_vignette.*
import kotlin.math.hypot

/**
 * des:晕影，图片四周按强度压暗
 * */
class PsVignetteActivity : AdActivity() {

    private var mVignetteBitmap: Bitmap? = null

    override fun init() {
        topBar.setTitle("晕影")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener {
            showVideoAd()
        }

        if (ThisUtils.pictureBitmap == null) {
            finish()
            return
        }
        sb_strength.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showVignette(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // Draws the starting strength at once, so mVignetteBitmap holds a preview before apply can
        // use it.
        showVignette(sb_strength.progress)
    }

    /**
     * The middle stays as it is; from 40% of the half-diagonal outward it darkens, reaching
     * strength% black at the corners (0..100).
     */
    private fun showVignette(strength: Int) {
        val result = ThisUtils.pictureBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val cx = result.width / 2f
        val cy = result.height / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Example: an 800x600 picture gives center (400, 300) and radius 500; the gradient stays
        // clear within 200px of the center and at strength 50 reaches alpha 255*50/100 = 127 at
        // the corners.
        paint.shader = RadialGradient(cx, cy, hypot(cx, cy),
                intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(255 * strength / 100, 0, 0, 0)),
                floatArrayOf(0f, 0.4f, 1f), Shader.TileMode.CLAMP)
        // Painting the gradient over the full rect darkens the copy only where its alpha is above
        // zero.
        Canvas(result).drawRect(0f, 0f, result.width.toFloat(), result.height.toFloat(), paint)
        mVignetteBitmap = result
        image.setImageBitmap(result)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_vignette
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topBar.post {
            ThisUtils.pictureBitmap = mVignetteBitmap
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
