/*
 * Shows one voice-over passed in as an AudioModel extra and starts playing it right away. The
 * title fills the top bar, the cover fills the image view, and the second title fills the text
 * view. The MediaPlayer field is created in init, toggled by the button and released in onDestroy.
 */
package draw.box.tool.activity

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import com.bumptech.glide.Glide
import com.camera.xiangji.rcone.base.BaseActivity
import com.drawing.board.app.R
import draw.box.tool.entity.AudioModel
import kotlinx.android.synthetic.main.activity_draw_show.*
import org.jetbrains.anko.startActivity

/**
 * 播放一段配音
 */
class AudioPlayActivity : BaseActivity() {

    companion object {
        /**
         * type: the caller always passes 0
         */
        fun start(context: Context?, audio: AudioModel, type: Int) {
            // Puts the model under the key "audio", which init reads back.
            context?.startActivity<AudioPlayActivity>("audio" to audio)
        }
    }

    private var player: MediaPlayer? = null

    override fun getContentViewId() = R.layout.activity_draw_show

    override fun init() {
        // The extra must be present, because the non-null cast throws when it is missing.
        val audio = intent.getSerializableExtra("audio") as AudioModel
        topBar.setTitle(audio.title)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        Glide.with(this).load(audio.img).placeholder(R.mipmap.ic_empty).into(img)
        tv_title.text = audio.title2
        // MediaPlayer.create returns null when the raw resource cannot be prepared, and then every
        // later player?. call does nothing.
        player = MediaPlayer.create(mContext, audio.audio)
        player?.setOnCompletionListener { qtv_play.text = "播放" }
        player?.start()
        qtv_play.visibility = View.VISIBLE
        qtv_play.setOnClickListener {
            player?.let { if (it.isPlaying) it.pause() else it.start() }
            // The label is read after the toggle: it shows "暂停" while sound plays and "播放"
            // otherwise.
            qtv_play.text = if (player?.isPlaying == true) "暂停" else "播放"
        }
    }

    override fun onDestroy() {
        // The native player is released before the activity is torn down.
        player?.release()
        super.onDestroy()
    }
}
