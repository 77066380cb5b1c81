/*
 * Shows one image whose address arrives in the "image" extra. The top bar gets only a back button
 * and no title.
 */
package draw.box.tool.activity

import android.content.Context
import com.bumptech.glide.Glide
import com.camera.xiangji.rcone.base.BaseActivity
import com.drawing.board.app.R
import kotlinx.android.synthetic.main.activity_draw_show.*
import org.jetbrains.anko.startActivity

/**
 * 一张图片
 */
class ImgDetailActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?, image: String) {
            context?.startActivity<ImgDetailActivity>("image" to image)
        }
    }

    override fun getContentViewId() = R.layout.activity_draw_show

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Glide shows ic_empty until the address has loaded.
        Glide.with(this).load(intent.getStringExtra("image")).placeholder(R.mipmap.ic_empty).into(img)
    }
}
