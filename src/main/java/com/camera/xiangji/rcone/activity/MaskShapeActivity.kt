/*
 * Lets the user try mask shapes on the shared picture in ThisUtils.pictureBitmap, previewing each
 * choice on the image view. The selection lives in the ParamsModel taken from the "Model" extra:
 * maskPosition holds the list index or -1, and mask holds the chosen icon resource. Applying
 * returns that model with RESULT_FIRST_USER; closing any other way returns no data.
 */
package com.camera.xiangji.rcone.activity

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.MaskShapeAdapter
import com.camera.xiangji.rcone.entity.ParamsModel
import com.camera.xiangji.rcone.util.ThisUtils
import kotlinx.android.synthetic.main.activity_mask_shape.*

/**
 * des:遮罩形状，选中的形状以 maskPosition/mask 回传（-1 为不用形状）
 * */
class MaskShapeActivity : AdActivity() {
    private lateinit var mModel: ParamsModel
    private lateinit var mAdapter: MaskShapeAdapter

    override fun init() {
        topBar.setTitle("形状")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image)
            .setOnClickListener { finish() }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener { onSureClick() }

        // A missing model or picture closes the screen at once, before any views are wired.
        mModel = intent.getParcelableExtra<ParamsModel?>("Model") ?: run { finish(); return }
        if (ThisUtils.pictureBitmap == null) {
            finish()
            return
        }
        image.setImageBitmap(ThisUtils.pictureBitmap)

        mAdapter = MaskShapeAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            //再点一次选中的形状就取消
            if (mAdapter.baseCheckPosition == position) {
                // mask keeps its old value here; showShape checks maskPosition first, so the stale
                // resource is never drawn.
                mModel.maskPosition = -1
                mAdapter.updateCheckPosition(-1)
            } else {
                mModel.maskPosition = position
                mModel.mask = mAdapter.getItem(position).icon
                mAdapter.updateCheckPosition(position)
            }
            showShape()
        }
        recycler_mask_shape.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_mask_shape.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_mask_shape.adapter = mAdapter
        // Reopening with an earlier choice restores both the highlight and the preview.
        if (mModel.maskPosition != -1) {
            mAdapter.updateCheckPosition(mModel.maskPosition)
            showShape()
        }
    }

    private fun showShape() {
        image.setMaskShape(if (mModel.maskPosition == -1) null else BitmapFactory.decodeResource(resources, mModel.mask))
    }

    override fun getContentViewId(): Int = R.layout.activity_mask_shape

    private fun onSureClick() {
        setResult(RESULT_FIRST_USER, Intent().putExtra("Model", mModel))
        finish()
    }
}
