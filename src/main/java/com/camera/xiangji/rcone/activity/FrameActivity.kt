/*
 * Runs a photo editing screen. It loads the picture named by the "Picture" extra as a bitmap, fits
 * it into the canvas and shows it twice: once untouched for comparison and once as the working
 * image. Each tool in the horizontal list gets a copy of the current working bitmap through
 * ThisUtils. On return, the tool either appends an edited bitmap to a history list or sends back
 * canvas settings (mask, blurred background, padding, frame) that are applied here. mRecordBitmap
 * and mCurrentPosition form a linear history: qib_redo walks back through it and qib_undo walks
 * forward. Saving snapshots the whole container and closes this screen once the save screen
 * reports success.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.PsAdapter
import com.camera.xiangji.rcone.entity.ParamsModel
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_frame.*
import org.jetbrains.anko.startActivity

/**
 * @Description: 照片边框
 **/
class FrameActivity : AdActivity() {

    private lateinit var mAdapter: PsAdapter

    /**
     * 当前选择的位置
     */
    private var mCurrentPosition: Int = 0

    /**
     * 操作图片记录
     */
    private val mRecordBitmap = ArrayList<Bitmap>()

    /**
     * 画布设置参数
     */
    private var mParamsModel = ParamsModel()

    /**
     * 界面跳转
     */
    private lateinit var mTurnFun: ActivityResultLauncher<Intent>

    override fun getContentViewId(): Int = R.layout.activity_frame

    /**
     * Wires up the toolbar, tool list and history buttons, then starts the picture load. The
     * launchers are registered here because registerForActivityResult has to be called before the
     * activity is started. If the "Picture" extra is missing or empty, the screen finishes before
     * initListener runs.
     */
    override fun init() {
        topBar.setTitle("照片边框")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        //跳转保存成功页面跳转
        val saveTurn =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Only a successful save closes this editor; any other result leaves it open for
                // more edits.
                if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
                finish()
            }
        topBar.addRightImageButton(
            R.mipmap.ic_ps_save, R.id.top_bar_right_image
        ).setOnClickListener {
            //截图
            ThisUtils.saveBitmap = ImageUtils.getViewBitmap(fl_container)
            // The snapshot covers fl_container as displayed, so background, mask, padding and
            // frame are all part of the saved image. It is handed over through the shared
            // ThisUtils field rather than through the intent.
            saveTurn.launch(Intent(this, PsSaveActivity::class.java))
        }
        // Each list item's qib_item button passes the item position to turnFun, and that position
        // selects the tool.
        mAdapter = PsAdapter(getFrameData()).apply {
            addChildClickViewIds(R.id.qib_item)
            setOnItemChildClickListener { _, _, position ->
                turnFun(position)
            }
        }
        recycler_frame.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_frame.adapter = mAdapter
        mAdapter.initInterval(20)

        val picture = intent.getStringExtra("Picture")
        if (picture.isNullOrEmpty()) {
            finish()
            return
        }
        Glide.with(this)
            .asBitmap()
            .load(picture)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The loaded bitmap becomes history entry 0, which matches the initial value
                    // of mCurrentPosition.
                    mRecordBitmap.add(resource)
                    showPicture(resource)
                }

            })

        initListener()
    }

    private fun getFrameData(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_frame_btn01,
            R.mipmap.ic_space_btn02,
            R.mipmap.ic_space_btn03,
            R.mipmap.ic_space_btn04,
            R.mipmap.ic_space_btn05,
            R.mipmap.ic_space_btn06
        )
    }

    private fun showPicture(bitmap: Bitmap) {
        // Posted so the container's width and height are read once the view has been laid out, not
        // while they may still be zero.
        fl_picture.post {
            //设置图片尺寸
            val layoutParams = fl_picture.layoutParams
            //图片长宽比
            val ratio = bitmap.width.toFloat() / bitmap.height
            // Example: a 4000x3000 bitmap (ratio 1.33) in a 1080x1440 box (ratio 0.75) is
            // relatively wider, so it gets width 1080 and height 1080 / 1.33 = 810. A 3000x4000
            // bitmap (ratio 0.75) is not wider, so it gets height 1440 and width 0.75 * 1440 =
            // 1080.
            if (ratio > (fl_picture.width.toFloat() / fl_picture.height)) {
                //宽优先
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / ratio).toInt()
            } else {
                //高优先
                layoutParams.width = (ratio * fl_picture.height).toInt()
                layoutParams.height = fl_picture.height
            }
            fl_picture.layoutParams = layoutParams
            // image_original keeps the loaded bitmap for the contrast button, while image_update
            // later shows whichever history entry is current.
            image_original.setImageBitmap(bitmap)
            image_update.setImageBitmap(bitmap)
        }
    }

    private fun initListener() {
        // Both history buttons start disabled, since at most one entry exists after the first
        // load.
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false
        // qib_redo steps back to an older entry. For example, with three entries at position 2,
        // two presses reach position 0 and disable the button, and each press enables qib_undo.
        qib_redo.setOnClickListener {
            mCurrentPosition -= 1
            if (mCurrentPosition == 0) {
                qib_redo.isEnabled = false
            }
            qib_undo.isEnabled = true
            image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
        }
        // qib_undo steps forward to a newer entry and is disabled on reaching the last index. It
        // is only enabled after qib_redo has moved back, which keeps the index in range.
        qib_undo.setOnClickListener {
            mCurrentPosition += 1
            if (mCurrentPosition == mRecordBitmap.size - 1) {
                qib_undo.isEnabled = false
            }
            qib_redo.isEnabled = true
            image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
        }
        // Holding the button shows the unedited picture, and releasing it restores the working
        // image. Returning false leaves the event unconsumed, so the view's own touch handling
        // still runs.
        qib_contrast.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                image_original.visibility = View.VISIBLE
                image_update.visibility = View.GONE
            } else if (event.action == MotionEvent.ACTION_UP) {
                image_original.visibility = View.GONE
                image_update.visibility = View.VISIBLE
            }
            false
        }

        //界面跳转
        mTurnFun = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_OK from a pixel-editing tool means ThisUtils.pictureBitmap holds the edited
            // result, which is added to the history.
            if (it.resultCode == Activity.RESULT_OK && ThisUtils.pictureBitmap != null) {
                updateRecord()
            }
            // RESULT_FIRST_USER comes back with a ParamsModel under "Model" instead of a new
            // bitmap, and only the canvas settings change.
            if (it.resultCode == RESULT_FIRST_USER && it.data != null) {
                @Suppress("DEPRECATION") val model =
                    it.data?.getParcelableExtra<ParamsModel>("Model")
                updateCanvas(model)
            }
        }

    }

    /**
     * 记录图片信息
     */
    private fun updateRecord() {
        // Editing after stepping back discards the newer entries. For example, with four entries
        // at position 1, entries 2 and 3 are removed, the new bitmap becomes entry 2 and the
        // position moves to it.
        if (mCurrentPosition < mRecordBitmap.size - 1) {
            mRecordBitmap.removeAll(mRecordBitmap.subList(mCurrentPosition + 1, mRecordBitmap.size))
        }
        mRecordBitmap.add(ThisUtils.pictureBitmap)
        mCurrentPosition = mRecordBitmap.size - 1
        image_update.setImageBitmap(mRecordBitmap[mCurrentPosition])
        // The new entry is always the last one, so stepping back is possible and stepping forward
        // is not.
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
    }

    /**
     * 更新
     */
    private fun updateCanvas(model: ParamsModel?) {
        if (model == null) return
        // mParamsModel is the live canvas state. Each setting is applied only when it differs from
        // what is already shown, so unchanged values cause no reload or relayout.
        if (mParamsModel.maskColor != model.maskColor) {
            mParamsModel.maskColor = model.maskColor
            v_mask.setBackgroundColor(mParamsModel.maskColor)
        }
        if (mParamsModel.bg != model.bg) {
            mParamsModel.bg = model.bg
            // A null or empty background hides the image view and makes the mask opaque. Otherwise
            // the background is loaded, blurred with ImageUtils.blur and shown behind the mask at
            // 30% opacity.
            if (mParamsModel.bg.isNullOrEmpty()) {
                iv_bg.visibility = View.GONE
                v_mask.alpha = 1f
            } else {
                Glide.with(this).asBitmap().load(mParamsModel.bg)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            iv_bg.visibility = View.VISIBLE
                            iv_bg.setImageBitmap(ImageUtils.blur(mContext, resource))
                            v_mask.alpha = 0.3f
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }
        // Change is detected on paddingPercentage alone. The pixel paddings paddingV and paddingH
        // are copied only along with it and applied to top/bottom and left/right.
        if (mParamsModel.paddingPercentage != model.paddingPercentage) {
            mParamsModel.paddingPercentage = model.paddingPercentage
            mParamsModel.paddingV = model.paddingV
            mParamsModel.paddingH = model.paddingH
            fl_picture.setPadding(
                mParamsModel.paddingH,
                mParamsModel.paddingV,
                mParamsModel.paddingH,
                mParamsModel.paddingV
            )
        }
        // The frame resource is likewise copied only when framePosition changes.
        if (mParamsModel.framePosition != model.framePosition) {
            mParamsModel.framePosition = model.framePosition
            mParamsModel.frame = model.frame
            // A position of -1 means no frame: the frame view is hidden.
            if (mParamsModel.framePosition != -1) {
                frame.visibility = View.VISIBLE
                frame.setImageResource(mParamsModel.frame)
            } else frame.visibility = View.GONE
        }
    }

    /**
     * openFun is the list position, and positions follow the order of getFrameData. A position
     * outside 0 to 5 still makes the copy but launches nothing.
     */
    private fun turnFun(openFun: Int) {
        // Nothing to hand on until the picture has loaded (a failed load never adds one).
        if (mRecordBitmap.isEmpty()) return
        //拷贝当前编辑图片
        ThisUtils.pictureBitmap =
            Bitmap.createBitmap(mRecordBitmap[mCurrentPosition])
        when (openFun) {
            // The frame and space tools receive the current mParamsModel, so they start from the
            // canvas state shown here; the other tools work only on ThisUtils.pictureBitmap.
            0 -> {
                //边框
                mTurnFun.launch(Intent(this, FramePhotoActivity::class.java).apply {
                    putExtra("Model", mParamsModel)
                })
            }
            1 -> {
                //调色
                mTurnFun.launch(Intent(this, PsFilterActivity::class.java))
            }
            2 -> {
                //空间
                mTurnFun.launch(Intent(this, SpaceCanvasActivity::class.java).apply {
                    putExtra("Model", mParamsModel)
                })
            }
            3 -> {
                //模糊
                mTurnFun.launch(Intent(this, PsBlurActivity::class.java))
            }
            4 -> {
                //文字
                mTurnFun.launch(Intent(this, PsTxtActivity::class.java))
            }
            5 -> {
                //贴纸
                mTurnFun.launch(Intent(this, PsStickerActivity::class.java))
            }
        }
    }

    companion object {
        fun show(context: Context?, picture: String) {
            // A null context does nothing because of the safe call.
            context?.startActivity<FrameActivity>("Picture" to picture)
        }
    }
}
