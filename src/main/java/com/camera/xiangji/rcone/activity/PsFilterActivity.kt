/*
 * Shows one picture with a strip of filters and applies the chosen filter either back into a
 * shared bitmap or on to a save screen. In the default mode the picture comes from
 * ThisUtils.pictureBitmap, and applying a filter commits it, stores the result back there and
 * finishes with RESULT_OK. When the Picture extra holds a path, Glide loads that file and every
 * applied result is kept in mRecordBitmap, with mCurrentPosition as the index of the shown entry.
 * Tapping a filter at position 3 or above shows a video ad, and that filter is set once the ad
 * closes.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.FilterAdapter
import com.camera.xiangji.rcone.util.ThisUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicImageView
import kotlinx.android.synthetic.main.activity_ps_filter.*
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

/**
 * des:美图滤镜
 * */
class PsFilterActivity : AdActivity() {

    private lateinit var mFilterAdapter: FilterAdapter
    //记录的变换图片
    val mRecordBitmap = ArrayList<Bitmap>()
    /**
     * Index of the shown bitmap in mRecordBitmap; addRecord moves it to the last entry, and the
     * qib_redo and qib_undo listeners move it down or up by one.
     */
    var mCurrentPosition = 0
    //是否是仅仅修改图片
    private var mJustFilter = false
    /**
     * Created only in path mode, so in the default mode it stays null and the ?.launch calls do
     * nothing.
     */
    var mSaveTurn: ActivityResultLauncher<Intent>? = null
    /**
     * Position of a filter that waits for the ad to close; -1 means none is pending.
     */
    private var mClickPosition = -1
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).let {
            it.setTitle("滤镜")
            it.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
            it.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener { onSureClick() }
        }
        // loadPicture must run first because it sets mJustFilter, which decides whether the shared
        // bitmap is required below.
        loadPicture()
        if (!mJustFilter) {
            // The default mode has no picture of its own, so without a shared bitmap the screen
            // closes.
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
        mFilterAdapter = FilterAdapter()
        mFilterAdapter.setOnItemClickListener { adapter, view, position ->
            if (mFilterAdapter.baseCheckPosition == position) {
                return@setOnItemClickListener
            }
            // Only the first three filters apply at once; tapping position 5, for example, stores
            // 5 in mClickPosition and shows the ad, and adCloseCallBack then applies it.
            if (position < 3) {
                //当前可点击的
                mFilterAdapter.updateCheckPosition(position)
                findViewById<MagicImageView>(R.id.magic_image).setFilter(mFilterAdapter.getItem(position))
            } else {
                mClickPosition = position
                showVideoAd()
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_filter.adapter = mFilterAdapter
    }

    //加载通过intent传入的图片
    private fun loadPicture() {
        val picturePath = intent.getStringExtra("Picture")
        // A non-empty path selects path mode; a missing or empty extra keeps the default mode.
        mJustFilter = !picturePath.isNullOrEmpty()
        if (mJustFilter) {
            //需要获取结果
            mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The save screen's RESULT_OK closes this screen too; any other result returns
                // here.
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            showLoadingC("")
            Glide.with(this)
                    .asBitmap().load(picturePath).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            hideLoading()
                            // The loaded bitmap becomes the shared picture and history entry 0,
                            // which mCurrentPosition already points to.
                            ThisUtils.pictureBitmap = resource
                            mRecordBitmap.add(resource)
                            showOp()
                            showPicture()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            hideLoading()
                            // On failure showOp is never called, so the history stays empty and
                            // its buttons get no listeners.
                            showNormalTip(findViewById<QMUITopBarLayout>(R.id.topBar), "图片错误")
                        }

                        override fun onLoadCleared(placeholder: Drawable?) { }
                    })
        }
    }

    //展示图片相关操作
    private fun showOp() {
        qib_contrast.visibility = View.VISIBLE
        val params = fl_picture.layoutParams as ConstraintLayout.LayoutParams
        // Anchors the picture frame's bottom to the top of the contrast button, which becomes
        // visible just above.
        params.bottomToTop = com.iimbi.gxinj.aaen.R.id.qib_contrast
        fl_picture.layoutParams = params
        // Both history buttons start disabled because the list holds a single bitmap at this
        // point.
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false
        qib_redo.setOnClickListener {
            // Steps back toward index 0 and disables itself on reaching it; with three entries at
            // index 2, one tap shows entry 1 and enables qib_undo.
            if (--mCurrentPosition == 0) {
                qib_redo.isEnabled = false
            }
            qib_undo.isEnabled = true
            findViewById<MagicImageView>(R.id.magic_image).setImageBitmap(mRecordBitmap[mCurrentPosition])
            findViewById<MagicImageView>(R.id.magic_image).refreshDisplay()
        }
        qib_undo.setOnClickListener {
            // Steps toward the newest entry and disables itself at the last index.
            if (++mCurrentPosition == mRecordBitmap.size - 1) {
                qib_undo.isEnabled = false
            }
            qib_redo.isEnabled = true
            findViewById<MagicImageView>(R.id.magic_image).setImageBitmap(mRecordBitmap[mCurrentPosition])
            findViewById<MagicImageView>(R.id.magic_image).refreshDisplay()
        }
        // Holding the button shows the unfiltered copy in image_original, and releasing hides it
        // again.
        qib_contrast.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                image_original.visibility = View.VISIBLE
            }else if(event.action == MotionEvent.ACTION_UP) {
                image_original.visibility = View.GONE
            }
            return@setOnTouchListener false
        }
    }

    //显示主题图片
    private fun showPicture() {
        magic_image.setZOrderOnTop(false)
        // Posted so that fl_picture has been measured before its width and height are read.
        fl_picture.post {
            val params = magic_image.layoutParams
            val pictureRatio = ThisUtils.pictureBitmap.width.toFloat() / ThisUtils.pictureBitmap.height
            // Fits the picture inside the frame and keeps its aspect ratio: a 2000x1000 picture
            // (ratio 2) in a 1000x1000 frame becomes 1000x500, and a 1000x2000 picture (ratio 0.5)
            // becomes 500x1000.
            if (pictureRatio > fl_picture.width.toFloat() / fl_picture.height) {
                //说明按照宽度匹配
                params.width = fl_picture.width
                params.height = (fl_picture.width / pictureRatio).toInt()
            } else {
                //按照高度匹配
                params.width = (fl_picture.height * pictureRatio).toInt()
                params.height = fl_picture.height
            }
            magic_image.layoutParams = params
            magic_image.setImageBitmap(ThisUtils.pictureBitmap)
            // The unfiltered copy gets the same size, so it covers the filtered view exactly.
            val paramsOp = image_original.layoutParams
            paramsOp.width = params.width
            paramsOp.height = params.height
            image_original.layoutParams = paramsOp
            image_original.setImageBitmap(ThisUtils.pictureBitmap)
        }
    }

    //点击了保存
    private fun onSureClick() {
        if (mJustFilter) {
            // Nothing to filter or save until the picture has loaded.
            if (mRecordBitmap.isEmpty()) return
            // With no filter chosen, the shown history entry goes straight to the save screen
            // without rendering.
            if (findViewById<MagicImageView>(R.id.magic_image).filterType == MagicFilterType.NONE) {
                ThisUtils.saveBitmap = mRecordBitmap[mCurrentPosition]
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            } else {
                showLoadingC("")
                // commit runs off the UI thread, and the bitmap is read on the UI thread after a
                // one-second pause.
                thread {
                    magic_image.commit()
                    Thread.sleep(1000)
                    runOnUiThread {
                        hideLoading()
                        // addRecord moves mCurrentPosition to the new entry, so the next line
                        // passes on the filtered result.
                        addRecord(magic_image.bitmap)
                        ThisUtils.saveBitmap = mRecordBitmap[mCurrentPosition]
                        mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
                    }
                }
            }
        } else {
            // In the default mode, having no filter means nothing changed, so the screen closes
            // without setting a result.
            if (findViewById<MagicImageView>(R.id.magic_image).filterType == MagicFilterType.NONE) {
                finish()
            } else {
                showLoadingC("")
                thread {
                    magic_image.commit()
                    Thread.sleep(1000)
                    // The filtered bitmap replaces the shared picture before RESULT_OK is set.
                    ThisUtils.pictureBitmap = magic_image.bitmap
                    runOnUiThread {
                        hideLoading()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    //增加一条记录
    fun addRecord(bitmap: Bitmap) {
        // Entries after the current index are dropped before appending: with entries 0 to 3 at
        // index 1, entries 2 and 3 go, the new bitmap becomes entry 2 and the index moves to 2.
        if (mCurrentPosition < mRecordBitmap.size - 1) {
            mRecordBitmap.removeAll(mRecordBitmap.subList(mCurrentPosition + 1, mRecordBitmap.size))
        }
        mRecordBitmap.add(bitmap)
        mCurrentPosition = mRecordBitmap.size - 1
        // The new entry is the last one, so only stepping back toward index 0 stays possible.
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Ads closed without a pending filter click change nothing.
        if (mClickPosition == -1) {
            return
        }
        topBar.post {
            mFilterAdapter.updateCheckPosition(mClickPosition)
            findViewById<MagicImageView>(R.id.magic_image).setFilter(mFilterAdapter.getItem(mClickPosition))
            // Cleared after use, so a later ad close does not apply the same filter again.
            mClickPosition = -1
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_filter
    }

    companion object {
        /**
         * 纯粹添加滤镜
         * */
        fun show(context: Context?,picture:String) {
            // Opens the screen in path mode with picture as the Picture extra; a null context
            // starts nothing.
            context?.startActivity<PsFilterActivity>("Picture" to picture)
        }
    }
}
