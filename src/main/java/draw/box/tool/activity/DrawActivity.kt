/*
 * Hosts a drawing screen: a DoodleView canvas placed in fl_draw over a background bitmap, plus
 * pen, eraser, color list, photo picker and a size seek bar. init stores an optional "path" extra,
 * loads the background (the default resource or a Glide load of the path) and then wires the
 * tools; a picked photo rebuilds the canvas. Brush size, eraser size and pen color live in fields,
 * so they outlast canvas rebuilds and are reapplied in onReady. Saving runs from the permission
 * check to showVideoAd, adCloseCallBack, DoodleView.save, onSaved and saveBitmap, which writes a
 * PNG and finishes the activity.
 */
package draw.box.tool.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drawing.board.app.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.entity.MediaModel
import com.camera.xiangji.rcone.entity.PickerMediaParameter
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.view.PickerMediaContract
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import draw.box.tool.adapter.ColorAdapter
import kotlinx.android.synthetic.main.activity_draw.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class DrawActivity : AdActivity() {

    companion object {
        /**
         * 启动
         */
        fun start(context: Context?, size: Int) {
            // A null context is ignored; the size value is read back in initTools under the "size"
            // key.
            context?.let {
                it.startActivity<DrawActivity>("size" to size)
            }
        }
    }

    /**
     * Registered in initTools; launched by the photo button, and its result reloads the background
     * from the first picked item.
     */
    private lateinit var mPickerMedia: ActivityResultLauncher<PickerMediaParameter>

    /**
     * Sizes hold seek bar progress plus one, so they start at 1; pen and eraser keep separate
     * values so switching tools restores each tool's own size.
     */
    private var brushSize = 1f

    private var eraserSize = 1f

    private var penColor = Color.BLACK

    /**
     * Empty means the bundled default image is used as the background.
     */
    private var imagePath = ""

    private var doodleView: DoodleView? = null

    private var touchDetector: DoodleOnTouchGestureListener? = null

    private fun onSavePermissionCheck() {
        // The prompt appears only when neither the all-files permission nor the write permission
        // is granted; either one alone is enough to go on saving.
        if (!XXPermissions.isGranted(
                mContext,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            ) && !XXPermissions.isGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            val builder = QMUIDialog.MessageDialogBuilder(mActivity)
            builder.setTitle("提示：")
            builder.setMessage("未授予储存权限,是否去授权。存储权限用于保存绘制的图画。")
            builder.addAction("取消", DismissListener)
            builder.addAction(
                0,
                "授权",
                QMUIDialogAction.ACTION_PROP_NEGATIVE,
                object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        // On return, turnSystemPermissionBack rechecks both permissions and calls
                        // showVideoAd if one is now granted.
                        XXPermissions.startPermissionActivity(this@DrawActivity)
                        dialog.dismiss()
                    }
                })
            builder.show()
        } else {
            // With storage access held, saving continues through showVideoAd and then adCloseCallBack.
            showVideoAd()
        }
    }

    private fun setupDoodleView(backgroundBitmap: Bitmap?) {
        // Each call builds a fresh view, so the old canvas and its strokes are dropped.
        doodleView = null
        doodleView = DoodleView(mContext, backgroundBitmap, object : IDoodleListener {
            // Runs once the view is ready and applies the current field values; this covers sizes
            // and colors set while doodleView was still null during an asynchronous image load.
            override fun onReady(parent: IDoodle?) {
                doodleView?.setEditMode(false)
                doodleView?.pen = DoodlePen.BRUSH
                doodleView?.shape = DoodleShape.HAND_WRITE
                doodleView?.color = DoodleColor(penColor)
                doodleView?.size = brushSize
            }

            // Receives the rendered bitmap after save(); the runnable is not used.
            override fun onSaved(parent: IDoodle?, bm: Bitmap?, runnable: Runnable?) {
                saveBitmap(bm)
            }
        })
        // The gesture listener wraps the new view, so it is rebuilt together with it.
        touchDetector = DoodleOnTouchGestureListener(doodleView, null)
        //设置 DoodleView 的默认手势监听器，替换默认的监听器
        doodleView?.setDefaultTouchDetector(DoodleTouchDetector(mContext, touchDetector))
        // Clearing first keeps only one canvas in the container after a photo reload.
        fl_draw.removeAllViews()
        fl_draw.addView(doodleView)
    }

    private fun initTools() {
        // -1 means the extra is absent; for example, size 5 sets progress 5 and brushSize 6,
        // matching the seek bar mapping.
        val size = intent.getIntExtra("size", -1)
        if (size != -1) {
            sb_draw.progress = size
            brushSize = (sb_draw.progress + 1).toFloat()
            //设置大小
            doodleView?.size = brushSize
            doodleView?.pen = DoodlePen.BRUSH
        }
        qib_pen.isSelected = true
        qib_pen.setOnClickListener {  //brush
            // Tapping the active tool does nothing; otherwise the seek bar shows that tool's
            // stored size, so brushSize 6 gives progress 5.
            if (qib_pen.isSelected) return@setOnClickListener
            qib_pen.isSelected = true
            qib_eraser.isSelected = false
            sb_draw.progress = (brushSize - 1).toInt()
            doodleView?.size = brushSize
            doodleView?.pen = DoodlePen.BRUSH
        }
        qib_eraser.setOnClickListener {  //eraser
            if (qib_eraser.isSelected) return@setOnClickListener
            qib_pen.isSelected = false
            qib_eraser.isSelected = true
            sb_draw.progress = (eraserSize - 1).toInt()
            doodleView?.size = eraserSize
            doodleView?.pen = DoodlePen.ERASER
        }
        val colorAdapter = ColorAdapter()
        // The last item opens a color picker; the other items use the adapter's color, which is
        // applied only when selectPosition returns true.
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (position == colorAdapter.itemCount - 1) {
                //dropper
                //取色器
                val colorPicker = ColorPicker(mActivity)
                colorPicker.setInitColor(this.penColor) //默认选中颜色
                colorPicker.setOnColorPickListener { color -> //监听选中
                    if (this.penColor != color) {
                        this.penColor = color
                        doodleView?.color = DoodleColor(this.penColor)
                        colorAdapter.selectPosition(position)
                    }
                }
                colorPicker.show()
            } else {
                //普通颜色
                if (colorAdapter.selectPosition(position)) {
                    this.penColor = colorAdapter.getItem(position)
                    doodleView?.color = DoodleColor(this.penColor)
                }
            }
        }
        recycler_color.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        recycler_color.adapter = colorAdapter
        // registerForActivityResult must run before the activity is started, which is why it sits
        // in the init path.
        mPickerMedia =
            registerForActivityResult(PickerMediaContract()) {
                // A cancelled pick changes nothing; only the first result is used.
                if (it.isPicker) {
                    val item = it.resultData[0]
                    imagePath = item.path
                    //加载图片
                    loadImage()
                }
            }
        qib_photo.setOnClickListener {  //photo
            mPickerMedia.launch(PickerMediaParameter())
        }
        sb_draw.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The size is applied only when the drag ends, to whichever tool is selected; progress
            // 0 becomes size 1.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (qib_pen.isSelected) {
                    brushSize = (sb_draw.progress + 1).toFloat()
                    doodleView?.size = brushSize
                } else {
                    eraserSize = (sb_draw.progress + 1).toFloat()
                    doodleView?.size = eraserSize
                }
            }
        })
    }

    private fun loadImage() {
        // The default resource decodes synchronously, while a path loads through Glide and the
        // canvas is set up in its callback.
        if (imagePath.isEmpty()) {
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_draw_default)
            setupDoodleView(bitmap)
        } else {
            showLoading("")
            run {
                Glide.with(this@DrawActivity).asBitmap().apply {
                    load(imagePath)
                    into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            hideLoading()
                            setupDoodleView(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                        // On failure the loading indicator is hidden and a tip is shown; any
                        // existing canvas stays.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            hideLoading()
                            showNormalTip(topBar, "图片错误")
                        }
                    })
                }
            }
        }
    }

    private fun saveDoodle() {
        doodleView?.save()
    }

    private fun saveBitmap(bitmap: Bitmap?) {
        // A missing or recycled bitmap cannot be written, so the user is told and nothing is
        // saved.
        if (bitmap == null || bitmap.isRecycled) {
            showNormalTip(topBar, "画图异常，建议重新进入当前页面")
            return
        }
        showLoading("")
        // The PNG write runs off the main thread; the tip and finish go back through
        // runOnUiThread.
        thread {
            val path = ImageUtils.saveBitmapPNG(mContext, bitmap)
            val arr = arrayListOf<MediaModel>()
            val item = MediaModel(path, path.substring(path.indexOf("/") + 1), "", 0)
            arr.add(item)
            runOnUiThread {
                hideLoading()
                showSuccessTip(topBar, "绘图已保存")
                finish()
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_draw

    override fun init() {
        topBar.setTitle("绘制")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener {
            onSavePermissionCheck()
        }
        //init others
        intent.getStringExtra("path")?.let {
            imagePath = it
        }
        //加载图片
        loadImage()
        // initTools runs after loadImage, so with the default image doodleView already exists when
        // the size extra is applied, while a Glide load relies on onReady to pick up brushSize.
        initTools()
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Runs on return from the settings screen; saving resumes only if either permission is now
        // held, and otherwise nothing happens.
        if (XXPermissions.isGranted(
                mContext,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            ) || XXPermissions.isGranted(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            showVideoAd()
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // post queues the save on the main thread after this callback returns; save() then reports
        // through onSaved.
        topBar.post { saveDoodle() }
    }
}
