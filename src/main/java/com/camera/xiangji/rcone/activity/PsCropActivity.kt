/*
 * Crops an image in one of two modes, chosen by whether the "Picture" extra holds a non-empty
 * string. Edit mode crops ThisUtils.pictureBitmap, stores the crop back there and returns
 * RESULT_OK. Just-crop mode loads the extra with Glide into ThisUtils.pictureBitmap and stores the
 * crop in ThisUtils.saveBitmap. It then opens PsSaveActivity and closes itself once that screen
 * reports RESULT_OK. In both modes the radio group sets the crop frame's aspect ratio. The apply
 * button only starts a video ad, so the actual crop happens in adCloseCallBack.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_ps_crop.*
import org.jetbrains.anko.startActivity

class PsCropActivity : AdActivity() {

    /**
     * Set only by loadPicture, so it is false until that runs. It decides where adCloseCallBack
     * puts the cropped bitmap.
     */
    private var mJustCrop = false

    override fun init() {
        topBar.setTitle("裁剪")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener {
            showVideoAd()
        }

        // This must come before the mJustCrop check below, because it sets that flag. In just-crop
        // mode, showPicture is called from the Glide callback once the bitmap has loaded.
        loadPicture()

        if (!mJustCrop) {
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }

        // rb_crop1 leaves the frame free. The others lock it to a ratio, for example 10:10 for a
        // square or 4:5 for a portrait frame. If no button has been checked yet, the frame keeps
        // its starting setting.
        rg_crop.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_crop1 -> {
                    crop_image.setFixedAspectRatio(false)
                }
                R.id.rb_crop2 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(10,10)
                }
                R.id.rb_crop3 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(4,3)
                }
                R.id.rb_crop4 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(4,5)
                }
                R.id.rb_crop5 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(3,2)
                }
                R.id.rb_crop6 -> {
                    crop_image.setFixedAspectRatio(true)
                    crop_image.setAspectRatio(2,1)
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_crop
    }

    /**
     * Registered only in just-crop mode. In edit mode it stays null, so the launch in
     * adCloseCallBack is skipped.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    private fun loadPicture() {
        val targetPicture = intent.getStringExtra("Picture")
        // A null or empty extra means edit mode, and the method returns before registering
        // anything or loading.
        mJustCrop = !targetPicture.isNullOrEmpty()

        if (!mJustCrop) return

        // Any result other than RESULT_OK from the save screen leaves this crop screen open so the
        // user can crop again.
        mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

        showLoadingC("")
        // CustomTarget with no size decodes the image at its original size. The loading indicator
        // shown just above is hidden on both success and failure.
        Glide.with(this).asBitmap().load(targetPicture).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                ThisUtils.pictureBitmap = resource
                showPicture()
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

            // On failure, the screen stays open with no image. ThisUtils.pictureBitmap keeps
            // whatever it held before.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                hideLoading()
                showNormalTip(topBar, "图片错误")
            }

        })
    }

    private fun showPicture() {
        fl_picture.post(object : Runnable {
            override fun run() {
                //按图片比例适配容器大小
                val params = crop_image.layoutParams

                // The image is fitted inside fl_picture the same way as on the blur screen. A
                // 3000x4000 picture (0.75) in a 1080x1440 container (0.75) is not wider, so it
                // gets height 1440 and width 1440 * 0.75 = 1080.
                if (ThisUtils.pictureBitmap.width / ThisUtils.pictureBitmap.height.toFloat() > fl_picture.width / fl_picture.height.toFloat()) {
                    params.width = fl_picture.width
                    params.height = (fl_picture.width / (ThisUtils.pictureBitmap.width / ThisUtils.pictureBitmap.height.toFloat())).toInt()
                } else {
                    params.width = (fl_picture.height * (ThisUtils.pictureBitmap.width / ThisUtils.pictureBitmap.height.toFloat())).toInt()
                    params.height = fl_picture.height
                }
                crop_image.layoutParams = params

                crop_image.setImageBitmap(ThisUtils.pictureBitmap)
            }
        })
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topBar.post {
            showLoading("")
            // Just-crop mode leaves pictureBitmap untouched and hands the crop to PsSaveActivity
            // through saveBitmap.
            if (mJustCrop) {
                ThisUtils.saveBitmap = crop_image.getCroppedImage()
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
                hideLoading()
            } else {
                ThisUtils.pictureBitmap = crop_image.getCroppedImage()
                hideLoading()

                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        /**
         * If context is null, nothing is started.
         */
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsCropActivity>("Picture" to picture)
        }
    }
}
