/*
 * Overlays a chosen light effect on the shared ThisUtils.pictureBitmap and previews it. Each tap
 * on a light builds a fresh copy from the original picture, so choosing another light replaces the
 * earlier one instead of stacking on it. The apply button starts the video ad; once
 * adCloseCallBack runs, any lit result replaces the shared picture.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.LightAdapter
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_ps_light.*

/**
 * des:调光，把选中的光效以滤色方式叠加到图片上
 * */
class PsLightActivity : AdActivity() {

    private lateinit var mLightAdapter: LightAdapter
    //加了光效的图片，未选光效时为空
    private var mLightBitmap: Bitmap? = null

    override fun init() {
        topBar.setTitle("调光")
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
        image.setImageBitmap(ThisUtils.pictureBitmap)

        mLightAdapter = LightAdapter()
        mLightAdapter.setOnItemClickListener { _, _, position ->
            if (mLightAdapter.updateCheckPosition(position)) {
                mLightBitmap = addLight(ThisUtils.pictureBitmap, mLightAdapter.getItem(position).light)
                image.setImageBitmap(mLightBitmap)
            }
        }
        recycler_light.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_light.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_light.adapter = mLightAdapter
    }

    //光效拉伸铺满图片，滤色叠加只会提亮
    private fun addLight(picture: Bitmap, light: Int): Bitmap {
        // A mutable ARGB_8888 copy leaves the shared original untouched for the next tap.
        val result = picture.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        // A null source rect with the full result as destination stretches the whole light
        // drawable to the picture's size, and FILTER_BITMAP_FLAG smooths that scaling; screen mode
        // computes 1 - (1 - a)(1 - b) per channel.
        Canvas(result).drawBitmap(BitmapFactory.decodeResource(resources, light), null, Rect(0, 0, result.width, result.height), paint)
        return result
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_light
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting onto topBar runs the result step on a later UI-thread pass.
        topBar.post {
            // With no light chosen nothing changed: the screen closes without RESULT_OK.
            if (mLightBitmap != null) {
                ThisUtils.pictureBitmap = mLightBitmap
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }
}
