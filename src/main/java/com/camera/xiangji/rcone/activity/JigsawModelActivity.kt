/*
 * Shows puzzle layouts in a three-column grid with 10dp gaps and tracks which one is checked in
 * the adapter. A tap checks the layout and opens the media picker capped at that layout's area
 * count. The picker result is then compared with the checked layout, and only an exact count of
 * pictures goes on with the layout's type, area count and theme.
 */
package com.camera.xiangji.rcone.activity

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.JigsawModelAdapter
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration
import com.camera.xiangji.rcone.entity.PickerMediaParameter
import com.camera.xiangji.rcone.view.PickerMediaContract
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.activity_jigsaw_model.*

/**
 * Puzzle template list: a tapped layout is checked, then exactly its area count of pictures is picked
 * and handed to JigsawActivity.
 */
class JigsawModelActivity : AdActivity() {

    private lateinit var mAdapter: JigsawModelAdapter
    private lateinit var mPickerPicture: ActivityResultLauncher<PickerMediaParameter>

    override fun init() {
        topBar.setTitle("拼图")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        mPickerPicture = registerForActivityResult(PickerMediaContract()) {
            val layout = mAdapter.checkData
            // A cancelled pick, or no checked layout, ends here without a message.
            if (!it.isPicker || layout == null) return@registerForActivityResult
            // JigsawActivity fills the puzzle only once every area has a picture.
            if (it.resultData.size != layout.areaCount) {
                showNormalTip(topBar, "请选择${layout.areaCount}张图片")
                return@registerForActivityResult
            }
            JigsawActivity.show(this, layout.type, layout.areaCount, layout.theme, it.resultData)
        }
        mAdapter = JigsawModelAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.updateCheckPosition(position)
            mPickerPicture.launch(PickerMediaParameter().picture().max(mAdapter.getItem(position).areaCount))
        }
        recycler_jigsaw.layoutManager = GridLayoutManager(this, 3)
        recycler_jigsaw.addItemDecoration(
            GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(this, 10), QMUIDisplayHelper.dp2px(this, 10))
        )
        recycler_jigsaw.adapter = mAdapter
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_jigsaw_model
    }
}
