/*
 * Shows one category's image addresses in a two-column grid. The "category" extra is both the
 * title and the key for ItemRepository.getImagesByType. Tapping a cell opens ImgDetailActivity
 * with that cell's address.
 */
package draw.box.tool.activity

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.camera.xiangji.rcone.base.BaseActivity
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration
import com.drawing.board.app.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import draw.box.tool.adapter.ImageAdapter2
import draw.box.tool.data.ItemRepository
import kotlinx.android.synthetic.main.activity_image.*
import org.jetbrains.anko.startActivity

/**
 * 一个分类的图片，点一张看大图
 */
class ImageActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?, category: String) {
            context?.startActivity<ImageActivity>("category" to category)
        }
    }

    override fun getContentViewId() = R.layout.activity_image

    override fun init() {
        // A missing extra becomes an empty string, used for both the title and the query.
        val category = intent.getStringExtra("category") ?: ""
        topBar.setTitle(category)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val adapter = ImageAdapter2()
        // The item is looked up at tap time, so the listener sees the list set at the end of init.
        adapter.setOnItemClickListener { _, _, position ->
            ImgDetailActivity.start(mContext, adapter.getItem(position))
        }
        list1.layoutManager = GridLayoutManager(mContext, 2)
        // The decoration uses the same span count, 2, as the layout manager, and 11 dp converted
        // to pixels for both spacing arguments.
        list1.addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 11), QMUIDisplayHelper.dp2px(mContext, 11)))
        list1.adapter = adapter
        // The data is set last, once the layout manager, decoration and adapter are attached.
        adapter.setNewInstance(ItemRepository.getImagesByType(category))
    }
}
