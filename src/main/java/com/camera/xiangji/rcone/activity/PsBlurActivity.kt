/*
 * Lets the user blur the shared picture held in ThisUtils.pictureBitmap and, after a video ad
 * closes, writes the blurred result back to that same field. init closes the screen at once when
 * there is no picture, and otherwise shows it in the blur view sized to the picture's aspect
 * ratio. The seek bar sets the blur strength. The apply button only starts the ad, so the result
 * is saved in adCloseCallBack, which then returns RESULT_OK.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.widget.SeekBar
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_ps_blur.*

class PsBlurActivity : AdActivity() {
    override fun init() {
        topBar.setTitle("虚化")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener {
            showVideoAd()
        }

        // This check runs before the layout post below, because that code reads the picture's
        // width and height.
        if (ThisUtils.pictureBitmap == null) {
            finish()
            return
        }
        // Posting waits until fl_picture has been laid out; before that its width and height are 0
        // and the ratio would be wrong.
        fl_picture.post(object : Runnable {
            override fun run() {
                //按图片比例适配容器大小
                val params = blur.layoutParams

                // A 4000x3000 picture (ratio 1.33) in a 1080x1440 container (ratio 0.75) is
                // relatively wider, so it gets width 1080 and height 1080 / 1.33 = 810.
                if (ThisUtils.pictureBitmap.width / ThisUtils.pictureBitmap.height.toFloat() > fl_picture.width / fl_picture.height.toFloat()) {
                    params.width = fl_picture.width
                    params.height = (fl_picture.width / (ThisUtils.pictureBitmap.width / ThisUtils.pictureBitmap.height.toFloat())).toInt()
                } else {
                    params.width = (fl_picture.height * (ThisUtils.pictureBitmap.width / ThisUtils.pictureBitmap.height.toFloat())).toInt()
                    params.height = fl_picture.height
                }
                blur.layoutParams = params
                blur.setImageBitmap(ThisUtils.pictureBitmap)
            }
        })

        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The radius is set only when the finger lifts, once per drag. A progress of 50 is
                // passed as 0.5.
                blur.updateRadiusTrend(sb_size.progress / 100f)
            }
        })

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_blur
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topBar.post(object : Runnable {
            override fun run() {
                ThisUtils.pictureBitmap = blur.getImageBitmap()
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
