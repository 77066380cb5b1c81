/*
 * Lets the user rotate and mirror a picture, using the same two modes as the mosaic screen. With a
 * non-empty "Picture" extra, it loads the image with Glide and sends the result to PsSaveActivity
 * through ThisUtils.saveBitmap. Otherwise it edits ThisUtils.pictureBitmap and writes the result
 * back there. Each transform yields a new bitmap held in mBitmap, while ThisUtils.pictureBitmap
 * keeps the starting picture that reset returns to. Button handlers are attached only in
 * showPicture, once a bitmap exists, and the apply button leaves the commit to adCloseCallBack.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_ps_rotate.*
import org.jetbrains.anko.startActivity

class PsRotateActivity : AdActivity() {
    /**
     * The current working result; it starts as pictureBitmap and each transform replaces it.
     */
    private lateinit var mBitmap: Bitmap
    private var mJustRotate: Boolean = false

    companion object {
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsRotateActivity>("Picture" to picture)
        }
    }

    /**
     * Registered only in load mode, where it closes this screen once the save screen reports
     * RESULT_OK.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    override fun init() {
        topBar.setTitle("旋转")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener {
            // In load mode there is no working bitmap until the picture has loaded.
            if (!this::mBitmap.isInitialized) return@setOnClickListener
            showVideoAd()
        }
        // Sets mJustRotate, so it must come before the check below.
        loadPicture()
        if (!mJustRotate) {
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
    }

    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        mJustRotate = !picture.isNullOrEmpty()
        if (mJustRotate) {
            mSaveTurn =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        finish()
                    }
                }
            showLoadingC("")
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // On failure mBitmap is never set, so the apply guard ignores taps and the
                // transform buttons stay unwired.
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
                    // The loaded picture becomes the shared original that reset goes back to.
                    ThisUtils.pictureBitmap = resource
                    showPicture()
                }
            })
        }
    }

    private fun showPicture() {
        mBitmap = ThisUtils.pictureBitmap!!
        image_rotate.setImageBitmap(mBitmap)

        qib_reset.setOnClickListener {
            // Discards all transforms by returning to the untouched original.
            mBitmap = ThisUtils.pictureBitmap!!
            image_rotate.setImageBitmap(mBitmap)
        }

        qib_rotate.setOnClickListener {
            // Transforms build on the current result rather than the original, so successive taps
            // add up.
            mBitmap = ImageUtils.rotateBitmap(mBitmap, -90)
            image_rotate.setImageBitmap(mBitmap)
        }

        qib_filp_h.setOnClickListener {
            mBitmap = toHorizontalMirror(mBitmap)
            image_rotate.setImageBitmap(mBitmap)
        }

        qib_filp_v.setOnClickListener {
            mBitmap = toVerticalMirror(mBitmap)
            image_rotate.setImageBitmap(mBitmap)
        }
    }

    /**
     * Bitmap.createBitmap with a -1 x-scale returns a new left-to-right flipped bitmap of the same
     * size, so the source stays untouched and reset still works.
     */
    private fun toHorizontalMirror(bmp: Bitmap): Bitmap {
        val w = bmp.width
        val h = bmp.height
        val matrix = Matrix()
        matrix.postScale(-1f, 1f) // 镜像水平翻转
        val converBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)
        return converBmp
    }

    /**
     * Same as toHorizontalMirror but with a -1 y-scale, flipping top to bottom; two vertical flips
     * restore the picture.
     */
    private fun toVerticalMirror(bmp: Bitmap): Bitmap {
        val w = bmp.width
        val h = bmp.height
        val matrix = Matrix()
        matrix.postScale(1f, -1f) // 镜像垂直翻转
        val converBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)
        return converBmp
    }

    /**
     * Load mode passes the current result to the save screen; edit mode overwrites the shared
     * bitmap and returns RESULT_OK even when nothing was changed.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        if (mJustRotate) {
            ThisUtils.saveBitmap = mBitmap
            mSaveTurn?.launch(Intent(this@PsRotateActivity, PsSaveActivity::class.java))
        } else {
            ThisUtils.pictureBitmap = mBitmap
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_ps_rotate
}
