/*
 * Shows one tool row from BtnModel.getClick(), picked by the index in the "position" extra: its
 * title goes into the top bar and the text view, and its icon into the image view.
 */
package draw.box.tool.activity

import android.content.Context
import com.camera.xiangji.rcone.base.BaseActivity
import com.drawing.board.app.R
import draw.box.tool.entity.BtnModel
import kotlinx.android.synthetic.main.activity_draw_show.*
import org.jetbrains.anko.startActivity

/**
 * 修图页选中的那一行工具
 */
class IconActivity : BaseActivity() {

    companion object {
        /**
         * position 是 BtnModel.getClick() 里的行
         */
        @JvmStatic
        fun start(context: Context?, position: Int) {
            context?.startActivity<IconActivity>("position" to position)
        }
    }

    override fun getContentViewId() = R.layout.activity_draw_show

    override fun init() {
        // A missing extra gives row 0, "创意图标". Any index outside 0–3 throws from the four-item
        // list.
        val model = BtnModel.getClick()[intent.getIntExtra("position", 0)]
        topBar.setTitle(model.title)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        img.setImageResource(model.img)
        tv_title.text = model.title
    }
}
