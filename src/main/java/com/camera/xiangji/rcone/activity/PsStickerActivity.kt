/*
 * Screen for placing stickers on a picture, working in one of two modes. Launched through show
 * with a picture path, it loads that file into the shared ThisUtils.pictureBitmap, and Apply hands
 * the result to PsSaveActivity through ThisUtils.saveBitmap. Launched without a path, it edits the
 * bitmap already held in ThisUtils.pictureBitmap, writes the combined image back there and returns
 * RESULT_OK. A horizontal type list opens and closes a sliding sticker grid, and grid taps add
 * stickers either at once or after a video ad.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.StickerAdapter
import com.camera.xiangji.rcone.adapter.StickerTypeAdapter
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.ThisUtils
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.zero.magicshow.stickers.StickerUtils

import kotlinx.android.synthetic.main.activity_ps_sticker.*
import org.jetbrains.anko.startActivity

class PsStickerActivity : AdActivity() {

    /**
     * True only when the "Picture" extra is non-empty; it decides where the picture comes from and
     * where Apply sends the result.
     */
    private var mJustSticker = false

    /**
     * Registered only in path mode, so it stays null when the picture comes from ThisUtils.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    private lateinit var mStickerTypeAdapter: StickerTypeAdapter
    private lateinit var mStickerAdapter: StickerAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_sticker
    }

    /**
     * loadPicture must run before the mode check below, because it is what sets mJustSticker.
     */
    override fun init() {
        topBar.setTitle("贴纸")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image)
            .setOnClickListener { onSureClick() }

        loadPicture()
        // In path mode showPicture runs later from the Glide callback, once the bitmap has loaded.
        if (!mJustSticker) {
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
        initSticker()
    }

    private fun loadPicture() {
        val picturePath = intent.getStringExtra("Picture")
        // A null or "" extra gives false, which selects the shared-bitmap mode.
        mJustSticker = !picturePath.isNullOrEmpty()
        if (!mJustSticker) {
            return
        }
        // When the save screen reports RESULT_OK, this screen closes as well.
        mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
        // The shared slot holds the loaded picture only; one left by an earlier edit is not it.
        ThisUtils.pictureBitmap = null
        showLoadingC("")
        Glide.with(this)
            .asBitmap()
            .load(picturePath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    ThisUtils.pictureBitmap = resource
                    showPicture()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    showNormalTip(topBar, "图片错误")
                }

                // Nothing to release here; the loaded bitmap is kept in ThisUtils rather than in a
                // view.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Posted so fl_picture has been laid out and has real sizes. Fits the bitmap inside the frame
     * keeping its aspect ratio: a 2000x1000 bitmap (rate 2.0) in a 1000x1500 frame (rate 0.67)
     * gets 1000x500, while a 1000x2000 bitmap (rate 0.5) gets 750x1500.
     */
    private fun showPicture() {
        fl_picture.post {
            val lp = image.layoutParams
            val bmpRate = ThisUtils.pictureBitmap.width.toFloat() /
                    ThisUtils.pictureBitmap.height.toFloat()
            if (bmpRate > fl_picture.width / fl_picture.height.toFloat()) {
                lp.width = fl_picture.width
                lp.height = (fl_picture.width / bmpRate).toInt()
            } else {
                lp.width = (bmpRate * fl_picture.height).toInt()
                lp.height = fl_picture.height
            }
            image.layoutParams = lp
            image.setImageBitmap(ThisUtils.pictureBitmap)

            // The sticker layer is given the displayed image's size, so its rendered bitmap covers
            // the same area as the picture.
            val lp1 = sticker.layoutParams
            lp1.width = lp.width
            lp1.height = lp.height
            sticker.layoutParams = lp1
        }
    }

    private fun initSticker() {
        mStickerTypeAdapter = StickerTypeAdapter()
        // Tapping the type that is already checked closes the panel. Only position 0 reloads the
        // grid from ThisUtils.getSticker(); other positions keep the current list.
        mStickerTypeAdapter.setOnItemClickListener { _, _, position ->
            if (mStickerTypeAdapter.getBaseCheckPosition() == position) {
                hideSticker()
            } else {
                mStickerTypeAdapter.updateCheckPosition(position)
                if (position == 0) {
                    mStickerAdapter.setNewInstance(ThisUtils.getSticker())
                }
                // Slides the panel in only when it is not already showing.
                if (fl_sticker.visibility != View.VISIBLE) {
                    QMUIViewHelper.slideIn(fl_sticker, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
                }
            }
        }
        recycler_sticker_type.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_sticker_type.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_sticker_type.adapter = mStickerTypeAdapter

        mStickerAdapter = StickerAdapter()
        mStickerAdapter.setOnItemClickListener { _, _, position ->
            // The first three stickers of the first group are added directly; the others after a video ad
            if (mStickerTypeAdapter.getBaseCheckPosition() == 0 && position < 3) {
                StickerUtils.addSticker(sticker, mStickerAdapter.getItem(position)!!)
            } else {
                // The tapped position is kept until adCloseCallBack, which adds the sticker after
                // the ad closes.
                mClickPosition = position
                showVideoAd()
            }
        }
        // Five columns, with 10dp spacing both across and down.
        recycler_sticker.layoutManager = GridLayoutManager(this, 5)
        recycler_sticker.addItemDecoration(
            GridSpaceItemDecoration(
                5,
                QMUIDisplayHelper.dp2px(mContext, 10),
                QMUIDisplayHelper.dp2px(mContext, 10)
            )
        )
        recycler_sticker.adapter = mStickerAdapter

        qib_fold.setOnClickListener { hideSticker() }
    }

    /**
     * Returns false when it used the action to slide the panel out, and true when the panel was
     * already hidden. A check position of -1 leaves no type highlighted.
     */
    private fun hideSticker(): Boolean {
        return if (fl_sticker.visibility == View.VISIBLE) {
            mStickerTypeAdapter.updateCheckPosition(-1)
            QMUIViewHelper.slideOut(fl_sticker, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
            false
        } else {
            true
        }
    }

    private fun onSureClick() {
        if (ThisUtils.pictureBitmap == null) return
        if (mJustSticker) {
            // With no stickers placed, the original bitmap is passed on unchanged.
            if (sticker.isNoneSticker()) {
                ThisUtils.saveBitmap = ThisUtils.pictureBitmap
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            } else {
                // createBitmap is called between setLocked(true) and setLocked(false), and the
                // result is merged onto the picture.
                sticker.setLocked(true)

                ThisUtils.saveBitmap =
                    ImageUtils.combineBitmap(
                        ThisUtils.pictureBitmap,
                        sticker.createBitmap()
                    )
                sticker.setLocked(false)
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            }
        } else {
            // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
            if (sticker.isNoneSticker()) {
                finish()
            } else {
                sticker.setLocked(true)

                // Overwrites the shared bitmap, so the caller reads the combined image after
                // RESULT_OK.
                ThisUtils.pictureBitmap =
                    ImageUtils.combineBitmap(
                        ThisUtils.pictureBitmap,
                        sticker.createBitmap()
                    )
                sticker.setLocked(false)

                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Back first closes an open sticker panel; only a back press with the panel hidden leaves the
     * screen.
     */
    override fun doOnBackPressed() {
        if (hideSticker()) {
            super.doOnBackPressed()
        }
    }

    /**
     * -1 means no ad-gated sticker is waiting to be added.
     */
    private var mClickPosition = -1
    override fun adCloseCallBack() {
        super.adCloseCallBack()

        // An ad closed without a pending sticker tap adds nothing.
        if (mClickPosition == -1) {
            return
        }
        // The position is reset after adding, so a later ad close does not add the same sticker
        // again.
        topBar.post {
            StickerUtils.addSticker(sticker, mStickerAdapter.getItem(mClickPosition)!!)
            mClickPosition = -1
        }
    }

    companion object {
        /**
         * Passing the path as "Picture" starts the screen in path mode; a null context starts
         * nothing.
         */
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsStickerActivity>(
                "Picture" to picture
            )
        }
    }
}
