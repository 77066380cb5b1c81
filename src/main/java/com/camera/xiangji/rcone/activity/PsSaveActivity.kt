/*
 * Shows the bitmap held in ThisUtils.saveBitmap and lets the user save or share it. The save and
 * share buttons ask for storage permission the first time, note which button was tapped in
 * mClickView, and then show a video ad. When the ad closes, adCloseCallBack runs saveOrShare,
 * which writes a PNG on a worker thread. Back on the UI thread it either records the image and
 * closes the screen, or shares the file. Once mSavePath is set, later taps skip the permission and
 * ad steps.
 */
package com.camera.xiangji.rcone.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.entity.RecordModel
import com.camera.xiangji.rcone.util.FileUtils
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.MyPermissionsUtils
import com.camera.xiangji.rcone.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread

class PsSaveActivity : AdActivity() {
    /**
     * Holds the button that started the permission-and-ad flow, so saveOrShare can tell save from
     * share. It is reset to null after each run.
     */
    private var mClickView: View? = null
    /**
     * Holds the path returned by saveBitmapPNG. While it is null or empty, each tap goes through
     * permission and the ad first.
     */
    private var mSavePath: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_ps_save
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("保存")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_save_home, R.id.top_bar_right_image)
            .setOnClickListener {
                // The home button returns RESULT_OK whether or not the image was saved.
                setResult(Activity.RESULT_OK)
                finish()
            }
        // With no bitmap there is nothing to show or save, so the screen closes before any click
        // listeners are attached.
        if (ThisUtils.saveBitmap == null) {
            finish()
            return
        }
        findViewById<ImageView>(R.id.image).setImageBitmap(ThisUtils.saveBitmap)
        findViewById<QMUIAlphaTextView>(R.id.qtv_save).setOnClickListener {
            if (mSavePath.isNullOrEmpty()) {
                MyPermissionsUtils.requestPermissionsTurn(
                    this,
                    object : MyPermissionsUtils.HavePermissionListener {
                        override fun havePermission() {
                            mClickView = findViewById<QMUIAlphaTextView>(R.id.qtv_save)
                            showVideoAd()
                        }
                    },
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        findViewById<QMUIAlphaTextView>(R.id.qtv_share).setOnClickListener {
            if (mSavePath.isNullOrEmpty()) {
                MyPermissionsUtils.requestPermissionsTurn(
                    this,
                    object : MyPermissionsUtils.HavePermissionListener {
                        override fun havePermission() {
                            mClickView = findViewById<QMUIAlphaTextView>(R.id.qtv_share)
                            showVideoAd()
                        }
                    },
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            } else {
                FileUtils.shareFile(this, mSavePath)
            }
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting queues saveOrShare on the main thread, so it runs after this callback returns.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            saveOrShare()
        }
    }

    private fun saveOrShare() {
        showLoadingC("")
        // PNG encoding and file writing run off the main thread; the loading indicator covers this
        // time.
        thread {
            mSavePath = ImageUtils.saveBitmapPNG(this, ThisUtils.saveBitmap)
            runOnUiThread {
                hideLoading()
                // The check compares view references. A match means save: the path is stored as a
                // RecordModel and the screen finishes with RESULT_OK.
                if (mClickView == findViewById<QMUIAlphaTextView>(R.id.qtv_save)) {
                    val recordModel = RecordModel()
                    recordModel.img = mSavePath
                    recordModel.save()
                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    FileUtils.shareFile(this, mSavePath)
                }
                mClickView = null
            }
        }
    }
}
