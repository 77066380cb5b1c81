/*
 * A photo adjustment screen that lets the user tune brightness, contrast, exposure, hue,
 * saturation and sharpening on a picture drawn by magic_image with the IMAGE_ADJUST filter. The
 * picture comes either from a path in the "Picture" extra, loaded with Glide, or from the shared
 * ThisUtils.pictureBitmap. A radio group picks which setting the two-line seek bar edits, and when
 * a drag stops the slider value is stored and mapped to a filter parameter. Applying with any
 * changed setting shows a video ad; when the ad closes, the filtered bitmap is committed on a
 * background thread and either handed to PsSaveActivity or written back to ThisUtils.pictureBitmap
 * as this screen's result.
 */
package com.camera.xiangji.rcone.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.util.ThisUtils
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.TwoLineSeekBar
import kotlin.concurrent.thread
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_ps_adjust.*
import org.jetbrains.anko.startActivity

class PsAdjustActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_adjust
    }

    /**
     * True when a non-empty path arrived in the extra. In that case the edited bitmap goes on to
     * the save screen; otherwise it replaces the shared bitmap and the caller gets RESULT_OK.
     */
    internal var mJustAdjust = false

    /**
     * Only registered in path mode. It stays null otherwise, so the launch on ad close is skipped.
     */
    internal var mSaveTurn: ActivityResultLauncher<Intent>? = null

    private var exposure = 0.0f
    private var saturation = 0.0f
    /**
     * Stored values are raw slider positions, not filter values. Contrast starts at -50 because
     * that is its slider default: (-50 + 100) / 2 = 25, and range(25, 0, 4) gives 1.0.
     */
    private var contrast = -50.0f
    private var hue = 0.0f
    private var sharpening = 0.0f
    private var brightness = 0.0f
    private var type = MagicFilterType.BRIGHTNESS

    companion object {
        /**
         * The path is passed as the "Picture" extra. With a null context nothing is started.
         */
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsAdjustActivity>(
                "Picture" to picture,
            )
        }
    }

    override fun init() {
        topBar.setTitle("调整")
        topBar.addLeftImageButton(
            R.mipmap.ic_ps_cancel,
            R.id.top_bar_left_image
        ).setOnClickListener { finish() }
        topBar.addRightTextButton(
            "应用",
            R.id.top_bar_right_image
        ).setOnClickListener {
            // Every value equal to its slider default means nothing was changed, so the screen
            // closes with no ad and no result.
            if (contrast == -50.0f &&
                exposure == 0.0f &&
                saturation == 0.0f &&
                sharpening == 0.0f &&
                brightness == 0.0f &&
                hue == 0.0f
            ) {
                finish()
            } else {
                showVideoAd()
            }
        }
        // This must run before the bitmap check, because it sets mJustAdjust. It also registers
        // the result launcher here, during init.
        loadPicture()
        // In shared-bitmap mode there is nothing to edit without ThisUtils.pictureBitmap, so the
        // screen closes. In path mode showPicture runs later from the Glide callback instead.
        if (!mJustAdjust) {
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
        magic_image.setZOrderOnTop(false)
        initView()
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting puts the loading indicator on the UI thread. The commit and the wait then run on
        // a new thread so the UI thread is not blocked.
        topBar.post {
            showLoadingC("")
            thread {
                magic_image.commit()
                // A fixed one-second pause comes after commit and before magic_image.bitmap is
                // read.
                Thread.sleep(1000)
                if (mJustAdjust) {
                    ThisUtils.saveBitmap = magic_image.bitmap
                    mSaveTurn?.launch(
                        Intent(
                            this@PsAdjustActivity,
                            PsSaveActivity::class.java
                        )
                    )
                    hideLoading()
                } else {
                    ThisUtils.pictureBitmap = magic_image.bitmap
                    hideLoading()
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        mJustAdjust = !picture.isNullOrEmpty()

        if (mJustAdjust) {
            mSaveTurn =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == RESULT_OK) {
                        finish()
                    }
                }
            showLoadingC("")
            // On success the bitmap is stored in ThisUtils.pictureBitmap, which is the field
            // showPicture reads. On failure only a tip is shown and the screen stays open.
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    hideLoading()
                    ThisUtils.pictureBitmap = resource
                    showPicture()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    showNormalTip(topBar, "图片错误")
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        }
    }

    private fun showPicture() {
        // Posting waits until fl_picture has been laid out, so its width and height are real
        // values.
        fl_picture.post {
            // 动态调整画布大小
            val layoutParams = magic_image.layoutParams
            // 计算出宽高比
            val ratio =
                ThisUtils.pictureBitmap.width.toFloat() / ThisUtils.pictureBitmap.height
            // This fits the image inside the container while keeping its aspect ratio. For
            // example, a 4000x3000 bitmap has a ratio of 1.33; in a 1080x1440 frame (ratio 0.75)
            // it is wider, so it gets width 1080 and height 1080 / 1.33 = 810.
            if (ratio > fl_picture.width.toFloat() / fl_picture.height) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / ratio).toInt()
            } else {
                layoutParams.width = (ratio * fl_picture.height).toInt()
                layoutParams.height = fl_picture.height
            }
            magic_image.layoutParams = layoutParams
            magic_image.setImageBitmap(ThisUtils.pictureBitmap)
            magic_image.setFilter(MagicFilterType.IMAGE_ADJUST)
        }
    }

    private fun initView() {
        // Each case resets the bar, sets that setting's range and default, then restores its
        // stored value. Switching tabs therefore keeps every setting's last position.
        rg_adjust.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_adjust_brightness -> {
                    type = MagicFilterType.BRIGHTNESS
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.value = brightness
                    tv_adjust.text = brightness.toString()
                }
                R.id.rb_adjust_contrast -> {
                    type = MagicFilterType.CONTRAST
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, -50, 1f)
                    two_line_seek_bar.value = contrast
                    tv_adjust.text = contrast.toString()
                }
                R.id.rb_adjust_exposure -> {
                    type = MagicFilterType.EXPOSURE
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.value = exposure
                    tv_adjust.text = exposure.toString()
                }
                R.id.rb_adjust_hue -> {
                    type = MagicFilterType.HUE
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(0, 360, 0, 1f)
                    two_line_seek_bar.value = hue
                    tv_adjust.text = hue.toString()
                }
                R.id.rb_adjust_saturation -> {
                    type = MagicFilterType.SATURATION
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.value = saturation
                    tv_adjust.text = saturation.toString()
                }
                R.id.rb_adjust_sharpening -> {
                    type = MagicFilterType.SHARPEN
                    two_line_seek_bar.reset()
                    two_line_seek_bar.setSeekLength(-100, 100, 0, 1f)
                    two_line_seek_bar.value = sharpening
                    tv_adjust.text = sharpening.toString()
                }
            }
        }
        // set default
        rg_adjust.check(R.id.rb_adjust_brightness)
        // The label follows the thumb live, but the filter is only applied when dragging stops.
        two_line_seek_bar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekChanged(value: Float, step: Float) {
                tv_adjust.text = value.toString()
            }

            override fun onSeekStopped(value: Float, step: Float) {
                // convertToProgress also saves the value into the field for the checked setting.
                // That saved value is what the apply check and tab switching read.
                magic_image.adjustFilter(convertToProgress(value), type)
            }
        })
    }

    /**
     * A slider value is first turned into a 0..100 percentage: (v + 100) / 2 for the -100..100
     * bars, and 100 * v / 360 for hue. That percentage is then scaled into the filter's range. For
     * example, brightness 40 gives 70, then -0.5 + 1.0 * 0.7 = 0.2. If no button is checked, the
     * result is 0.
     */
    private fun convertToProgress(value: Float): Float {
        return when (rg_adjust.checkedRadioButtonId) {
            R.id.rb_adjust_brightness -> {
                brightness = value
                range(((value + 100) / 2).roundToInt(), -0.5f, 0.5f)
            }
            R.id.rb_adjust_contrast -> {
                contrast = value
                range(((value + 100) / 2).roundToInt(), 0.0f, 4.0f)
            }
            R.id.rb_adjust_exposure -> {
                exposure = value
                range(((value + 100) / 2).roundToInt(), -2.0f, 2.0f)
            }
            R.id.rb_adjust_hue -> {
                hue = value
                range((100 * value / 360.0f).roundToInt(), 0.0f, 360.0f)
            }
            R.id.rb_adjust_saturation -> {
                saturation = value
                range(((value + 100) / 2).roundToInt(), 0.0f, 2.0f)
            }
            R.id.rb_adjust_sharpening -> {
                sharpening = value
                range(((value + 100) / 2).roundToInt(), -4.0f, 4.0f)
            }
            else -> {0.0f}
        }
    }

    /**
     * This is linear interpolation: a percentage of 0 gives start and 100 gives end. Because of
     * rounding, hue 180 gives 50, which maps to 180.
     */
    private fun range(percentage: Int, start: Float, end: Float): Float {
        return (end - start) * percentage / 100.0f + start
    }
}
