/*
 * Shows one picture in a frame with adjustable blank margins, and keeps a list of bitmap states so
 * the user can step back and forward through them. Glide loads the path passed under "Picture" as
 * the first state. An item click copies the current state into ThisUtils.pictureBitmap and opens
 * an editing screen through mTurnFun. A result comes back either as a new bitmap, recorded after
 * the later states are discarded, or as a ParamsModel that updateCanvas applies to the mask,
 * background, ratio and padding.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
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
import kotlinx.android.synthetic.main.activity_space.*
import org.jetbrains.anko.startActivity

class SpaceActivity : AdActivity() {

    private lateinit var mAdapter: PsAdapter
    private lateinit var mTurnFun: ActivityResultLauncher<Intent>
    /**
     * Bitmap states in order, with index 0 being the loaded picture; mCurrentPosition indexes the
     * one shown in image_update.
     */
    private val mRecordBitmap = arrayListOf<Bitmap>()
    private var mCurrentPosition = 0
    /**
     * Holds the canvas settings currently applied, so updateCanvas can skip unchanged fields and
     * the canvas and ratio screens receive them under "Model".
     */
    private var mParamsModel = ParamsModel()

    override fun getContentViewId(): Int = R.layout.activity_space

    override fun init() {
        topBar.setTitle("方形留白")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }

        // Registered here because registering after the activity has started throws; a RESULT_OK
        // from the save screen closes this one as well.
        val saveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

        topBar.addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener {
            // Captures the whole framed view as seen, with its padding, mask and background, not
            // just the current state bitmap.
            ThisUtils.saveBitmap = ImageUtils.getViewBitmap(fl_picture)
            saveTurn.launch(Intent(this, PsSaveActivity::class.java))
        }

        mAdapter = PsAdapter(getSpaceData())
        mAdapter.addChildClickViewIds(R.id.qib_item)
        mAdapter.setOnItemChildClickListener { _, _, position: Int ->
            if (position > 0) {
                turnFun(position)
            }
        }

        recycler_space.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_space.adapter = mAdapter
        mAdapter.initInterval(28)

        val picture = intent.getStringExtra("Picture")
        // Without a picture there is nothing to edit, so the screen closes before the listeners
        // and mTurnFun are set up.
        if (picture.isNullOrEmpty()) {
            finish()
            return
        } else {
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // mCurrentPosition is still 0 at this point, so this first state is the one
                    // both image views show.
                    mRecordBitmap.add(resource)
                    image_original.setImageBitmap(mRecordBitmap[mCurrentPosition])
                    image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }

        initListener()
    }

    private fun getSpaceData(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_space_btn01, R.mipmap.ic_space_btn02,
            R.mipmap.ic_space_btn03, R.mipmap.ic_space_btn04,
            R.mipmap.ic_space_btn05, R.mipmap.ic_space_btn06,
            R.mipmap.ic_space_btn07
        )
    }

    private fun initListener() {
        // Both buttons start disabled because a single state has nothing to step to.
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false
        qib_redo.setOnClickListener {
            // qib_redo moves to an earlier state and is disabled on reaching index 0, while
            // qib_undo moves to a later one and is disabled at the last index.
            mCurrentPosition--
            if (mCurrentPosition == 0) {
                qib_redo.isEnabled = false
            }
            qib_undo.isEnabled = true
            image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
        }
        qib_undo.setOnClickListener {
            mCurrentPosition++
            if (mCurrentPosition == mRecordBitmap.size - 1) {
                qib_undo.isEnabled = false
            }
            qib_redo.isEnabled = true
            image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
        }

        // Show the original picture while the button is held down
        qib_contrast.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                image_original.visibility = View.VISIBLE
                image_update.visibility = View.GONE
            } else if (event.action == MotionEvent.ACTION_UP) {
                image_original.visibility = View.GONE
                image_update.visibility = View.VISIBLE
            }
            // Returning false leaves the event unconsumed, so the button's own press handling
            // still runs.
            false
        }

        sb_position.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_position.text = progress.toString()
                mParamsModel.paddingPercentage = progress
                // Padding shrinks as progress grows. With fl_picture at 600 by 900, the smaller
                // side is 600 and the factor is 1.0, so progress 40 gives 60 px on every side and
                // progress 100 gives 0.
                mParamsModel.paddingV =
                    ((Math.min(fl_picture.width, fl_picture.height) / 600.0f) * (100 - mParamsModel.paddingPercentage)).toInt()
                mParamsModel.paddingH = mParamsModel.paddingV
                image_update.setPadding(mParamsModel.paddingH, mParamsModel.paddingV, mParamsModel.paddingH, mParamsModel.paddingV)
                image_original.setPadding(mParamsModel.paddingH, mParamsModel.paddingV, mParamsModel.paddingH, mParamsModel.paddingV)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // On RESULT_OK, the edited bitmap is read back from ThisUtils.pictureBitmap and recorded
        // as a new state.
        mTurnFun = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (ThisUtils.pictureBitmap != null) {
                    updateRecord()
                }
            }
            // RESULT_FIRST_USER is a separate result that carries a ParamsModel under "Model"
            // instead of a bitmap.
            if (it.resultCode == Activity.RESULT_FIRST_USER && it.data != null) {
                updateCanvas(it.data?.getParcelableExtra("Model"))
            }
        }
    }

    private fun updateRecord() {
        // Drop the states after the current one before recording the new result
        if (mCurrentPosition < mRecordBitmap.size - 1) {
            // Example: with four states at position 1, states 2 and 3 are dropped and the new one
            // becomes index 2. After that, stepping back is possible but stepping forward is not.
            mRecordBitmap.removeAll(mRecordBitmap.subList(mCurrentPosition + 1, mRecordBitmap.size))
        }
        mRecordBitmap.add(ThisUtils.pictureBitmap!!)
        mCurrentPosition = mRecordBitmap.size - 1
        image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
    }

    private fun updateCanvas(model: ParamsModel?) {
        if (model == null) {
            return
        }

        // Each setting is applied only when it differs from the stored one, so a repeated result
        // with the same background does not reload it.
        if (mParamsModel.maskColor != model.maskColor) {
            mParamsModel.maskColor = model.maskColor
            v_mask.setBackgroundColor(mParamsModel.maskColor)
        }

        if (mParamsModel.bg != model.bg) {
            mParamsModel.bg = model.bg
            // With no background the mask is fully opaque; with one, the blurred image is drawn
            // and the mask at 0.3 alpha lets it show through.
            if (mParamsModel.bg.isNullOrEmpty()) {
                iv_bg.visibility = View.GONE
                v_mask.alpha = 1.0f
            } else {
                Glide.with(this).asBitmap().load(mParamsModel.bg).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        iv_bg.visibility = View.VISIBLE
                        iv_bg.setImageBitmap(ImageUtils.blur(mContext, resource))
                        v_mask.alpha = 0.3f
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            }
        }

        if (mParamsModel.ratio != model.ratio) {
            mParamsModel.ratio = model.ratio
            val params = fl_picture.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = mParamsModel.ratio
            // Reassigning the params makes the layout apply the new dimensionRatio.
            fl_picture.layoutParams = params
        }

        if (mParamsModel.paddingV != model.paddingV || mParamsModel.paddingH != model.paddingH) {
            mParamsModel.paddingV = model.paddingV
            mParamsModel.paddingH = model.paddingH
            image_update.setPadding(mParamsModel.paddingH, mParamsModel.paddingV, mParamsModel.paddingH, mParamsModel.paddingV)
            image_original.setPadding(mParamsModel.paddingH, mParamsModel.paddingV, mParamsModel.paddingH, mParamsModel.paddingV)
        }
    }

    private fun turnFun(openFun: Int) {
        // Nothing to hand on until the picture has loaded (a failed load never adds one).
        if (mRecordBitmap.isEmpty()) return
        // The opened screen takes its input from ThisUtils.pictureBitmap, and its result enters
        // the history only through the mTurnFun callback.
        ThisUtils.pictureBitmap = Bitmap.createBitmap(mRecordBitmap[mCurrentPosition])
        when (openFun) {
            1 -> {
                mTurnFun.launch(Intent(this, PsFilterActivity::class.java))
            }
            2 -> {
                // Screens 2 and 6 also receive the current settings under "Model", the same key
                // the RESULT_FIRST_USER branch reads back.
                mTurnFun.launch(Intent(this, SpaceCanvasActivity::class.java).putExtra("Model", mParamsModel))
            }
            3 -> {
                mTurnFun.launch(Intent(this, PsBlurActivity::class.java))
            }
            4 -> {
                mTurnFun.launch(Intent(this, PsTxtActivity::class.java))
            }
            5 -> {
                mTurnFun.launch(Intent(this, PsStickerActivity::class.java))
            }
            6 -> {
                mTurnFun.launch(Intent(this, SpaceRatioActivity::class.java).putExtra("Model", mParamsModel))
            }
        }
    }

    companion object {
        fun show(context: Context?, picture: String) {
            // A null context starts nothing.
            context?.startActivity<SpaceActivity>("Picture" to picture)
        }
    }
}
