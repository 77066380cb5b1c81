/*
 * Runs a camera screen. It checks camera and storage permissions, builds a MagicCameraView2
 * preview, and lets the user pick aspect ratio, countdown, flash, lens and filter before taking a
 * photo or picking one from the album. Each of these choices except flash is stored under its own
 * key in one SharedPreferences file and read back when the screen opens, so the next visit starts
 * with the same settings. init runs cameraConfig and initFilter before initCamera, because the
 * camera's filter callback reads mFilterAdapter and the preview layout depends on the restored
 * size. Most controls first hide the filter panel through switchFilter, and a captured or picked
 * image is handed to PsActivity before this screen finishes.
 */
package com.camera.xiangji.rcone.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.CameraFilterAdapter
import com.camera.xiangji.rcone.entity.PickerMediaParameter
import com.camera.xiangji.rcone.entity.RefreshWorkEvent
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.SharedPreferencesUtils
import com.camera.xiangji.rcone.view.PickerMediaContract
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.core.camera.CameraEngine2
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import org.greenrobot.eventbus.EventBus

class CameraActivity : AdActivity() {

    /**
     * Name of the SharedPreferences file that holds all settings of this screen; the four keys
     * below are stored in it.
     */
    private val cameraSp = "sp_camear"

    private val cameraSize = "camera_size"

    val cameraIsBack = "camera_is_back"

    val cameraFilter = "camera_filter"

    private val cameraCountDown = "camera_count_down"

    /**
     * Saved aspect choice as set in updateSize: 0 is 9:16, 2 is 3:4 and 3 is 1:1. 0 is also the
     * default when nothing is stored.
     */
    private var mSizeType = 0

    /**
     * Countdown in seconds. updateCountDown toggles it between 0 and 3, and 0 means capture at
     * once.
     */
    private var mCountDown = 0

    lateinit var mSpUtils: SharedPreferencesUtils

    /**
     * Created in initFilter with the stored filter position, so it must exist before initCamera's
     * filter callback calls getItem.
     */
    lateinit var mFilterAdapter: CameraFilterAdapter

    /**
     * Null until initCamera's posted block runs, so every call goes through ?. and does nothing
     * before the camera exists or while permission is missing.
     */
    var mCameraView2: MagicCameraView2? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_camera
    }

    /**
     * The restored size and the filter adapter are set up before initCamera. Without permission,
     * the empty view offers a button that opens the system permission settings instead.
     */
    override fun init() {
        cameraConfig()
        initFilter()
        initClickListener()
        // The camera is usable only with camera access plus either all files access or legacy
        // write access, whichever the device grants.
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA) &&
            (
                XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE) ||
                    XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        ) {
            initCamera()
        } else {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(
                false, "",
                "未未授予相机权限及储存权限，无法使用",
                "去授权"
            ) {
                XXPermissions.startPermissionActivity(this)
            }
        }
    }
    /**
     * Called after returning from the permission settings. It repeats the check from init and
     * builds the camera once access is granted; otherwise the empty view stays.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA) &&
            (
                XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE) ||
                    XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        ) {
            initCamera()
        }
    }

    /**
     * Restores the stored size and countdown. Size 0 changes nothing here, so the container keeps
     * the shape the layout defines. mCameraView2 is still null at this point, so size only changes
     * the container's layout params, and the preview ratio is set later in initCamera.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun cameraConfig(){
        mSpUtils = SharedPreferencesUtils(this, cameraSp)
        mSizeType = mSpUtils.getValue(cameraSize, mSizeType)
        when (mSizeType) {
            2 -> {
                size(3, 4, R.mipmap.ic_camera_size2)
            }
            3 -> {
                size(1, 1, R.mipmap.ic_camera_size3)
            }
        }

        mCountDown = mSpUtils.getValue(cameraCountDown, mCountDown)
        // Besides 0, only 3 is ever stored, so the badge is shown just for that value.
        if (mCountDown == 3) {
            findViewById<CountdownView>(R.id.count_down).setSecond(mCountDown.toString())
        }

        // 点击预览区域对焦
        findViewById<FrameLayout>(R.id.fl_camera).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Any tap on the preview first closes the filter panel. The focus rectangle is
                // drawn at the touch point, and clickFocus gets the focus view's size along with
                // the touch coordinates; its completion callback erases the rectangle.
                switchFilter(false)
                if(mCameraView2!=null){
                    findViewById<CameraFocusView>(R.id.camera_focus_view).setTouchFoucusRect(event.x,event.y)
                    mCameraView2?.getCameraEngine2()
                        ?.clickFocus(findViewById<CameraFocusView>(R.id.camera_focus_view).width,
                            findViewById<CameraFocusView>(R.id.camera_focus_view).height,
                            event.x,
                            event.y,
                            CameraEngine2.OnFocusCompleteListener {
                                // 聚焦完成回调
                                findViewById<CameraFocusView>(R.id.camera_focus_view).disDrawTouchFocusRect()
                            })
                }
                // Both branches return false, so the touch is never consumed here and stays
                // available to other handlers.
                return@setOnTouchListener false
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Filter state is a position in the adapter, with -1 meaning the original image. For example,
     * a stored 4 checks item 4 and hides the original button's check mark. The filter itself is
     * applied later, when the camera's init filter listener fires.
     */
    private fun initFilter() {
        val index = mSpUtils.getValue(cameraFilter, -1)
        mFilterAdapter = CameraFilterAdapter(index)
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            if (mFilterAdapter.updateCheckPosition(position)) {
                mCameraView2?.setFilter(mFilterAdapter.getItem(position))
                findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check).visibility = View.GONE
                mSpUtils.putValue(cameraFilter, position)
            }
        }
        // Horizontal strip. Change animations are turned off so that re-binding the checked item
        // does not cross-fade.
        findViewById<RecyclerView>(R.id.recycler_camera_filter).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (findViewById<RecyclerView>(R.id.recycler_camera_filter).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        findViewById<RecyclerView>(R.id.recycler_camera_filter).adapter = mFilterAdapter
        if (index != -1) {
            findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check).visibility = View.GONE
        }
        // The original button unchecks every adapter item by passing -1, removes the filter and
        // stores -1, so the next launch also starts unfiltered.
        findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original).setOnClickListener {
            findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check).visibility = View.VISIBLE
            mFilterAdapter.updateCheckPosition(-1)
            mCameraView2?.setFilter(MagicFilterType.NONE)
            mSpUtils.putValue(cameraFilter, -1)
        }
    }

    /**
     * The preview ratio passed to the camera is height over width, 16 / 9 ≈ 1.78, while
     * dimensionRatio is written as width:height.
     */
    private fun size916() {
        mCameraView2?.setRatio(16F / 9)
        val layoutParams =
            findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // UNSET clears the bottom constraint, so the 9:16 box is pinned to the top only, while
        // the other sizes are pinned top and bottom to the parent.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.dimensionRatio = "9:16"
        // MATCH_CONSTRAINT lets dimensionRatio work out the height from the width.
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams = layoutParams
        findViewById<QMUIAlphaImageButton>(R.id.qib_size).setImageResource(R.mipmap.ic_camera_size1)
    }

    /**
     * Pins the container top and bottom and sizes it by dimensionRatio. For size(3, 4, ...) the
     * camera gets 4 / 3 ≈ 1.33 and the container gets 3:4; for size(1, 1, ...) both values are 1.
     * Callers pass the matching toolbar icon.
     */
    private fun size(ratioW: Int, ratioH: Int, icon: Int) {
        mCameraView2?.setRatio(ratioH.toFloat() / ratioW)
        val layoutParams =
            findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.dimensionRatio = "$ratioW:$ratioH"
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams = layoutParams
        findViewById<QMUIAlphaImageButton>(R.id.qib_size).setImageResource(icon)
    }

    /**
     * Wires every toolbar button. The countdown view's listener takes the picture, and takePhoto
     * starts that view with downSecond when a countdown is set.
     */
    private fun initClickListener() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_size).setOnClickListener {
            updateSize()
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_count_down).setOnClickListener {
            updateCountDown()
        }
        findViewById<CountdownView>(R.id.count_down).setListener {
            mCameraView2?.getCameraEngine2()?.takePicture()
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setOnClickListener {
            switchFlash()
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_switch).setOnClickListener {
            switchCamera()
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener {
            doOnBackPressed()
        }
        // AndroidX requires this registration before the activity is started. Only the first
        // picked item is used: it opens PsActivity and closes this screen. When isPicker is false,
        // nothing happens.
        val pickerPicture = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker) {
                PsActivity.show(mContext, it.resultData[0].path)
                finish()
            }
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_album).setOnClickListener {
            switchFilter(false)
            pickerPicture.launch(
                PickerMediaParameter()
                    .picture()
            )
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setOnClickListener {
            takePhoto()
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_filter).setOnClickListener {
           switchFilter(!findViewById<ConstraintLayout>(R.id.cl_filter).isVisible)
        }
    }

    /**
     * Each action ignores a repeat of the current size. Otherwise it saves the new mSizeType and
     * lays out the container again. The popup closes either way.
     */
    private fun updateSize() {
        switchFilter(false)
        QMUIPopups.quickAction(
            mContext,
            QMUIDisplayHelper.dp2px(mContext, 60),
            QMUIDisplayHelper.dp2px(mContext, 70)
        )
            .borderColor(Color.WHITE)
            .bgColor(Color.WHITE)
            .radius(QMUIDisplayHelper.dp2px(mContext, 5))
            .skinManager(QMUISkinManager.defaultInstance(mContext))
            .shadow(false)
            .addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size1).text("9:16")
                .onClick { quickAction, _, _ ->
                    quickAction.dismiss()
                    if (mSizeType == 0) return@onClick
                    mSizeType = 0
                    mSpUtils.putValue(cameraSize, mSizeType)
                    size916()
                }).addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size2).text("3:4")
                .onClick { quickAction, _, _ ->
                    quickAction.dismiss()
                    if (mSizeType == 2) return@onClick
                    mSizeType = 2
                    mSpUtils.putValue(cameraSize, mSizeType)
                    size(3, 4, R.mipmap.ic_camera_size2)
                }).addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size3).text("1:1")
                .onClick { quickAction, _, _ ->
                    quickAction.dismiss()
                    if (mSizeType == 3) return@onClick
                    mSizeType = 3
                    mSpUtils.putValue(cameraSize, mSizeType)
                    size(1, 1, R.mipmap.ic_camera_size3)
                }).show(findViewById<QMUIAlphaImageButton>(R.id.qib_size))
    }
    /**
     * Toggles between 0 and 3, updates the badge text (an empty string means off) and stores the
     * value.
     */
    private fun updateCountDown() {
        switchFilter(false)
        if (mCountDown == 0) {
            mCountDown = 3
            findViewById<CountdownView>(R.id.count_down).setSecond("3")
            mSpUtils.putValue(cameraCountDown, mCountDown)
        } else {
            mCountDown = 0
            findViewById<CountdownView>(R.id.count_down).setSecond("")
            mSpUtils.putValue(cameraCountDown, mCountDown)
        }
    }
    /**
     * Asks the engine for the opposite of the button's state and keeps what it returns. With no
     * camera the result is false, so the button stays off.
     */
    private fun switchFlash() {
        switchFilter(false)
        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).isSelected =
            mCameraView2?.getCameraEngine2()
                ?.switchFlash(!findViewById<QMUIAlphaImageButton>(R.id.qib_flash).isSelected) ?: false
        if (findViewById<QMUIAlphaImageButton>(R.id.qib_flash).isSelected) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setImageResource(R.mipmap.ic_camera_flash_on)
        } else {
            findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setImageResource(R.mipmap.ic_camera_flash_off)
        }
    }
    /**
     * A lit flash is turned off through performClick on the flash button, which also closes the
     * filter panel via switchFlash. The saved lens flag is the negation of switchCamera's result:
     * true is stored as false, and a missing camera view stores true.
     */
    private fun switchCamera() {
        if (findViewById<QMUIAlphaImageButton>(R.id.qib_flash).isSelected) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_flash).performClick()
        } else {
            switchFilter(false)
        }
        mCameraView2?.switchCamera().let {
            mSpUtils.putValue(cameraIsBack, !(it ?: false))
        }
    }
    /**
     * With a countdown set, the capture is left to the countdown view's listener; without one, the
     * engine captures at once.
     */
    private fun takePhoto() {
        switchFilter(false)
        // Capture stays disabled until the take photo listener (or a new camera in initCamera)
        // turns it back on, so a second tap cannot start another capture meanwhile.
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isClickable = false
        if (mCountDown > 0) {
            findViewById<CountdownView>(R.id.count_down).downSecond(mCountDown)
        } else {
            mCameraView2?.getCameraEngine2()?.takePicture()
        }
    }
    /**
     * Shows or hides the filter panel. Most actions call it with false to close the panel before
     * doing their own work.
     */
    fun  switchFilter(show:Boolean){
        if (show){
            findViewById<ConstraintLayout>(R.id.cl_filter).visibility = View.VISIBLE
        } else{
            findViewById<ConstraintLayout>(R.id.cl_filter).visibility = View.GONE
        }
    }
    private fun initCamera() {
        findViewById<QMUIEmptyView>(R.id.empty_view).hide()
        // A tap on the shutter before there was a camera disabled it with no photo to come.
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isClickable = true
        // post delays building until the container is laid out, so fl_camera has real sizes. For
        // example, 1920 high and 1080 wide gives a ratio of about 1.78. removeAllViews keeps a
        // second call from stacking another preview.
        findViewById<FrameLayout>(R.id.fl_camera_container).post {
            findViewById<FrameLayout>(R.id.fl_camera).removeAllViews()
            mCameraView2 = MagicCameraView2(this)
            mCameraView2?.setZOrderOnTop(false)
            mCameraView2?.setRatio(findViewById<FrameLayout>(R.id.fl_camera).height.toFloat() / findViewById<FrameLayout>(R.id.fl_camera).width)
            mCameraView2?.setIsBackCamera(mSpUtils.getValue(cameraIsBack, true))
            // Restores the saved filter once the camera's filters are ready; -1 leaves the image
            // unfiltered.
            mCameraView2?.setInitFilterListener {
                val index = mSpUtils.getValue(cameraFilter, -1)
                if (index != -1) {
                    mCameraView2?.setFilter(mFilterAdapter.getItem(index))
                }
            }
            // The view updates are wrapped in runOnUiThread, while saveBitmapJPG runs directly in
            // the listener. After a capture, the flash button is reset to off, the shutter is
            // re-enabled and the countdown badge restored. Then the saved path opens PsActivity,
            // RefreshWorkEvent is posted and this screen finishes.
            mCameraView2?.setTakePhotoListener {
                runOnUiThread {
                    findViewById<QMUIAlphaImageButton>(R.id.qib_flash).isSelected = false
                    findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setImageResource(R.mipmap.ic_camera_flash_off)
                }
                val savePath = ImageUtils.saveBitmapJPG(this, it)
                runOnUiThread {
                    findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isClickable = true
                    if (mCountDown > 0) {
                        findViewById<CountdownView>(R.id.count_down).setSecond(mCountDown.toString())
                    }
                    PsActivity.show(this, savePath)
                    EventBus.getDefault().post(RefreshWorkEvent())
                    finish()
                }
            }
            findViewById<FrameLayout>(R.id.fl_camera).addView(mCameraView2)
        }
    }

    /**
     * Back first closes an open filter panel; only a press with the panel closed leaves through
     * the base class.
     */
    override fun doOnBackPressed() {
        if(findViewById<ConstraintLayout>(R.id.cl_filter).isVisible){
            switchFilter(false)
        }else{
            super.doOnBackPressed()
        }
    }

}
