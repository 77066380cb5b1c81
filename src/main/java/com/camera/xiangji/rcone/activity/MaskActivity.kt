/*
 * Lets the user edit the picture passed in the "Picture" extra, keeping every edited version in
 * mRecordBitmap with mCurrentPosition marking the one shown. Glide loads the picture into
 * MaskResourceTarget, which adds it as the first record. Tapping a tool item puts the current
 * record in ThisUtils.pictureBitmap and opens one of six editor screens through mTurnFun. Their
 * results either add a new record or change the mask colour, background and shape held in
 * mParamsModel. Saving renders fl_picture into ThisUtils.saveBitmap for PsSaveActivity.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.PsAdapter
import com.camera.xiangji.rcone.entity.ParamsModel
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_mask.*
import org.jetbrains.anko.startActivity

class MaskActivity : AdActivity() {

    private var mCurrentPosition: Int = 0
    internal val mRecordBitmap = ArrayList<Bitmap>()
    private lateinit var mAdapter: PsAdapter

    private lateinit var mTurnFun: ActivityResultLauncher<Intent>
    private var mParamsModel: ParamsModel = ParamsModel()

    override fun init() {
        topBar.setTitle("图形遮罩")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        val saveTurn = registerForActivityResult(StartActivityForResult()) {
            // Only RESULT_OK closes this screen; any other result returns to editing.
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener {
            // The capture is of the whole fl_picture frame, so the background, mask layer and
            // edited image are saved together as shown.
            ThisUtils.saveBitmap = ImageUtils.getViewBitmap(fl_picture)
            saveTurn.launch(Intent(this, PsSaveActivity::class.java))
        }


        mAdapter = PsAdapter(getMaskData())
        mAdapter.addChildClickViewIds(R.id.qib_item)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            turnFun(position)
        }

        recycler_mask.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_mask.adapter = mAdapter
        mAdapter.initInterval(20)

        // Returning here skips initListener, so mTurnFun and the history buttons are never set up
        // for a screen that is already finishing.
        val picture = intent.getStringExtra("Picture")
        if (picture.isNullOrEmpty()) {
            finish()
            return
        }

        // MaskResourceTarget adds the loaded bitmap as record 0 and lays out image_update.
        Glide.with(this).asBitmap().load(picture).into(MaskResourceTarget(this))
        initListener()
    }

    /**
     * The list order matches the branches in turnFun: position 0 opens MaskShapeActivity, 1
     * PsFilterActivity, and so on up to 5.
     */
    private fun getMaskData(): ArrayList<Int> {
        return arrayListOf(
                R.mipmap.ic_mask_btn01,
                R.mipmap.ic_space_btn02,
                R.mipmap.ic_space_btn03,
                R.mipmap.ic_space_btn04,
                R.mipmap.ic_space_btn05,
                R.mipmap.ic_space_btn06
        )
    }

    private fun initListener() {
        // Both start disabled because the history holds just the original picture.
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false

        qib_redo.setOnClickListener {
            // qib_redo steps back toward record 0 and is disabled on reaching it, e.g. from index
            // 1 to 0.
            mCurrentPosition--
            if (mCurrentPosition == 0) qib_redo.isEnabled = false
            qib_undo.isEnabled = true
            image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
        }
        qib_undo.setOnClickListener {
            // qib_undo steps forward and is disabled at the last record, e.g. index 2 when three
            // records exist.
            mCurrentPosition++
            if (mCurrentPosition == mRecordBitmap.size - 1) qib_undo.isEnabled = false
            qib_redo.isEnabled = true
            image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
        }
        qib_contrast.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                image_original.visibility = View.VISIBLE
                image_update.visibility = View.GONE
            } else if (event.action == MotionEvent.ACTION_UP) {
                image_original.visibility = View.GONE
                image_update.visibility = View.VISIBLE
            }
            // Returning false leaves the touch unconsumed, so the button's own handling still
            // runs; the original shows only while pressed.
            return@setOnTouchListener false
        }
        mTurnFun = registerForActivityResult(StartActivityForResult()) {
            // RESULT_OK means the editor left its output in ThisUtils.pictureBitmap, which becomes
            // a new record. RESULT_FIRST_USER instead carries updated canvas parameters.
            if (it.resultCode == Activity.RESULT_OK && ThisUtils.pictureBitmap != null) updateRecord()
            if (it.resultCode == Activity.RESULT_FIRST_USER && it.data != null) updateCanvas(it.data?.getParcelableExtra<ParamsModel>("Model"))
        }
    }

    private fun updateRecord() {
        // Versions after the current one are dropped before appending, e.g. with four records at
        // index 1, records 2 and 3 go and the new one becomes index 2.
        if (mCurrentPosition < mRecordBitmap.size - 1) {
            mRecordBitmap.removeAll(mRecordBitmap.subList(mCurrentPosition + 1, mRecordBitmap.size))
        }
        mRecordBitmap.add(ThisUtils.pictureBitmap)
        mCurrentPosition = mRecordBitmap.size - 1

        image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])

        // The new record is always last, so only stepping back is possible.
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
    }

    private fun updateCanvas(model: ParamsModel?) {
        if (model == null) return

        // Each field is reapplied only when it differs from the stored model, avoiding needless
        // reloads and decodes.
        if (mParamsModel.maskColor != model.maskColor) {
            mParamsModel.maskColor = model.maskColor
            v_mask.setBackgroundColor(mParamsModel.maskColor)
        }

        if (mParamsModel.bg != model.bg) {
            mParamsModel.bg = model.bg
            // With no background the mask is fully opaque; with one, a blurred copy sits behind a
            // mask at 0.3 alpha.
            if (mParamsModel.bg.isNullOrEmpty()) {
                iv_bg.visibility = View.GONE
                v_mask.alpha = 1f
            } else Glide.with(this).asBitmap().load(mParamsModel.bg).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    iv_bg.visibility = View.VISIBLE
                    iv_bg.setImageBitmap(ImageUtils.blur(mContext, resource))
                    v_mask.alpha = 0.3f
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }

        if (mParamsModel.maskPosition != model.maskPosition) {
            mParamsModel.maskPosition = model.maskPosition
            mParamsModel.mask = model.mask
            // A maskPosition of -1 clears the shape; any other value decodes the drawable resource
            // id held in mask.
            if (mParamsModel.maskPosition != -1) image_update.setMaskShape(BitmapFactory.decodeResource(resources, mParamsModel.mask))
            else image_update.setMaskShape(null)
        }
    }

    private fun turnFun(openFun: Int) {
        // Nothing to hand on until the picture has loaded (a failed load never adds one).
        if (mRecordBitmap.isEmpty()) return
        // The editor screens read their input from ThisUtils.pictureBitmap, built here from the
        // current record.
        ThisUtils.pictureBitmap = Bitmap.createBitmap(mRecordBitmap[mCurrentPosition])
        when (openFun) {
            0 -> mTurnFun.launch(Intent(this, MaskShapeActivity::class.java).putExtra("Model", mParamsModel))
            1 -> mTurnFun.launch(Intent(this, PsFilterActivity::class.java))
            2 -> mTurnFun.launch(Intent(this, SpaceCanvasActivity::class.java).putExtra("Model", mParamsModel))
            3 -> mTurnFun.launch(Intent(this, PsBlurActivity::class.java))
            4 -> mTurnFun.launch(Intent(this, PsTxtActivity::class.java))
            5 -> mTurnFun.launch(Intent(this, PsStickerActivity::class.java))
        }
    }

    override fun getContentViewId() = R.layout.activity_mask

    companion object {
        /**
         * A null context starts nothing.
         */
        fun show(context: Context?, picture: String) {
            context?.startActivity<MaskActivity>("Picture" to picture)
        }
    }
}
