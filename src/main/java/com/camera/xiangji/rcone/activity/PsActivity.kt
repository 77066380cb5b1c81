/*
 * Runs a photo-editing screen that keeps an undo history of bitmaps. Glide loads the picture path
 * from the launching intent as the first history entry. Each tool tap copies the current entry
 * into ThisUtils.pictureBitmap and starts a tool activity. An OK result appends
 * ThisUtils.pictureBitmap as a new entry and drops any entries after the current one. The qib_redo
 * and qib_undo buttons move an index back and forward through the list, the contrast button shows
 * the unedited picture while pressed, and saving hands the shown entry to PsSaveActivity through
 * ThisUtils.saveBitmap.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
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
import com.camera.xiangji.rcone.util.ThisUtils
import com.github.chrisbanes.photoview.PhotoView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class PsActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_ps
    }

    companion object {
        //以下是拍照跳转参数
        private const val paramsType = "paramsType"
        /**
         * Does nothing without a context; the picture path travels under the "Picture" key, the
         * same key init reads back.
         */
        fun show(context: Context?, picture: String) {
            if (context == null) {
                return
            }
            context.startActivity<PsActivity>("Picture" to picture)
        }

        /**
         * Same as the one-argument show, with the type added under the paramsType key.
         */
        fun show(context: Context?, picture: String, type: Int) {
            if (context == null) {
                return
            }
            context.startActivity<PsActivity>("Picture" to picture, paramsType to type)
        }
    }

    /**
     * 保存最新的已处理好的图片
     */
    private val mRecordBitmap = ArrayList<Bitmap>()
    private lateinit var mPsAdapter: PsAdapter

    /**
     * 记录当前mRecordBitmap下标
     */
    private var mCurrentPosition = 0

    /**
     * Sets up the top bar, the tool list and the picture. If the intent carries no path, the
     * screen closes before initListener runs, so mTurnFun stays unset; turnFun then never reaches
     * it because the history is empty.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).run {
            setTitle("照片美化")
            addLeftBackImageButton().setOnClickListener { onBackPressed() }
        }

        // An OK result from the save screen closes this screen too.
        val turn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

        //右侧保存点击事件
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(
            R.mipmap.ic_ps_save,
            R.id.top_bar_right_image
        )
            .setOnClickListener {
                // Before the first bitmap arrives there is nothing to save, so the tap is ignored.
                if (mRecordBitmap.isEmpty()) return@setOnClickListener
                //保存前位图保存一次
                ThisUtils.saveBitmap = Bitmap.createBitmap(mRecordBitmap[mCurrentPosition])
                turn.launch(Intent(this, PsSaveActivity::class.java))
            }

        // The item position is the tool number that turnFun switches on, so reordering getPsData
        // changes which activity each icon opens.
        mPsAdapter = PsAdapter(getPsData()).apply {
            addChildClickViewIds(R.id.qib_item)
            setOnItemChildClickListener { _, _, position ->
                turnFun(position)
            }
        }

        findViewById<RecyclerView>(R.id.recycler_ps).run {
            layoutManager = LinearLayoutManager(
                this@PsActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = mPsAdapter
        }

        mPsAdapter.initInterval(34)

        val imagePath = intent.getStringExtra("Picture")
        if (imagePath.isNullOrEmpty()) {
            //没有图片路径时关闭页面
            finish()
            return
        }
        Glide.with(this)
            .asBitmap()
            .load(imagePath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The loaded bitmap becomes entry 0, and mCurrentPosition is still 0 here, so
                    // both the original view and the editable view show it.
                    mRecordBitmap.add(resource)
                    findViewById<ImageView>(R.id.image_original).setImageBitmap(mRecordBitmap[mCurrentPosition])
                    findViewById<PhotoView>(R.id.image_update).setImageBitmap(mRecordBitmap[mCurrentPosition])
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })


        initListener()
    }

    /**
     * Eleven icon ids, in the order turnFun maps them: 0 opens crop and 10 opens vignette.
     */
    private fun getPsData(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_ps_btn01,
            R.mipmap.ic_ps_btn02,
            R.mipmap.ic_ps_btn03,
            R.mipmap.ic_ps_btn04,
            R.mipmap.ic_ps_btn05,
            R.mipmap.ic_ps_btn06,
            R.mipmap.ic_ps_btn07,
            R.mipmap.ic_ps_btn08,
            R.mipmap.ic_ps_btn09,
            R.mipmap.ic_ps_btn10,
            R.mipmap.ic_ps_btn11
        )
    }

    /**
     * 处理内部事件
     */
    private fun initListener() {
        //设置初始状态
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = false
        // Both step buttons start disabled because the history holds at most the single loaded
        // picture.
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = false

        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).setOnClickListener {
            // Steps back one entry, and this button disables itself at index 0. Stepping back
            // always leaves an entry ahead, so qib_undo is enabled. For example, with 3 entries at
            // index 2, one tap shows index 1 with both buttons enabled.
            mCurrentPosition--
            if (mCurrentPosition == 0) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = false
            }
            findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = true
            findViewById<PhotoView>(R.id.image_update).setImageBitmap(mRecordBitmap[mCurrentPosition])
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).setOnClickListener {
            // Steps forward, and reaching the last index (size - 1) disables this button. The
            // index is now above 0, so qib_redo is enabled.
            mCurrentPosition++
            if (mCurrentPosition == mRecordBitmap.size - 1) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = false
            }
            findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = true
            findViewById<PhotoView>(R.id.image_update).setImageBitmap(mRecordBitmap[mCurrentPosition])
        }

        // While the button is held, the original picture replaces the edited one, and releasing
        // swaps them back.
        findViewById<QMUIAlphaImageButton>(R.id.qib_contrast).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                findViewById<PhotoView>(R.id.image_update).attacher.update()
                findViewById<ImageView>(R.id.image_original).visibility = View.VISIBLE
                findViewById<PhotoView>(R.id.image_update).visibility = View.GONE
            } else if (event.action == MotionEvent.ACTION_UP) {
                findViewById<ImageView>(R.id.image_original).visibility = View.GONE
                findViewById<PhotoView>(R.id.image_update).visibility = View.VISIBLE
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            false
        }

        // A tool result counts only with RESULT_OK and a non-null ThisUtils.pictureBitmap;
        // anything else leaves the history and buttons untouched.
        mTurnFun = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && ThisUtils.pictureBitmap != null) {
                //在这里要判断当前图片位置，如果位置没在mRecordBitmap列表尾，那就要清除redo新增的
                if (mCurrentPosition < (mRecordBitmap.size - 1)) {
                    // Entries after the current one are dropped before appending, so a new edit
                    // replaces the stepped-back ones. With 4 entries at index 1, indices 2 and 3
                    // are removed, the new bitmap becomes index 2, and the index then points at
                    // it.
                    mRecordBitmap.removeAll(
                        mRecordBitmap.subList(
                            mCurrentPosition + 1,
                            mRecordBitmap.size
                        )
                    )
                }

                mRecordBitmap.add(ThisUtils.pictureBitmap!!)
                mCurrentPosition = mRecordBitmap.size - 1
                findViewById<PhotoView>(R.id.image_update).setImageBitmap(mRecordBitmap[mCurrentPosition])
                // At the newest entry, with at least two entries, stepping back is possible and
                // stepping forward is not.
                findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = true
                findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = false
            }
        }
    }

    /**
     * Registered in initListener and launched only from turnFun.
     */
    private lateinit var mTurnFun: ActivityResultLauncher<Intent>

    private fun turnFun(openFun: Int) {
        // Nothing to hand on until the picture has loaded (a failed load never adds one).
        if (mRecordBitmap.isEmpty()) return
        // Tools receive a bitmap created from the entry now shown. They return their result
        // through ThisUtils.pictureBitmap, which the mTurnFun callback reads.
        ThisUtils.pictureBitmap = Bitmap.createBitmap(mRecordBitmap[mCurrentPosition])
        // Positions outside 0..10 launch nothing, though ThisUtils.pictureBitmap has already been
        // replaced by then.
        when (openFun) {
            0 /*裁剪*/ -> {
                mTurnFun.launch(Intent(this, PsCropActivity::class.java))
            }
            1 /*旋转*/ -> {
                mTurnFun.launch(Intent(this, PsRotateActivity::class.java))
            }
            2 /*滤镜*/ -> {
                mTurnFun.launch(Intent(this, PsFilterActivity::class.java))
            }
            3 /*调光*/ -> {
                mTurnFun.launch(Intent(this, PsLightActivity::class.java))
            }
            4 /*文字*/ -> {
                mTurnFun.launch(Intent(this, PsTxtActivity::class.java))
            }
            5 /*贴纸*/ -> {
                mTurnFun.launch(Intent(this, PsStickerActivity::class.java))
            }
            6 /*马赛克*/ -> {
                mTurnFun.launch(Intent(this, PsMosaicActivity::class.java))
            }
            7 /*涂鸦*/ -> {
                mTurnFun.launch(Intent(this, PsGraffitiActivity::class.java))
            }
            8 /*调整*/ -> {
                mTurnFun.launch(Intent(this, PsAdjustActivity::class.java))
            }
            9 /*虚化效果*/ -> {
                mTurnFun.launch(Intent(this, PsBlurActivity::class.java))
            }
            10 /*晕影*/ -> {
                mTurnFun.launch(Intent(this, PsVignetteActivity::class.java))
            }
        }
    }
}
