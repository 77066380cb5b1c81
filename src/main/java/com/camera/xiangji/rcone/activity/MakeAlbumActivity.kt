/*
 * Builds a slideshow video from chosen photos: it previews it in a looping player and, after an ad
 * closes, records it to an MP4. Photos arrive from the launching intent or the picker and are
 * appended to the shared photos list. Each change to that list, or to the transition type,
 * rebuilds the PhotoMovie and hands it to the player, whose prepared callback starts playback. The
 * filter, transition and music rows under the preview are tab-switched, so only one is visible at
 * a time. Saving needs photos, then a permission, then the ad; only then does recording start.
 */
package com.camera.xiangji.rcone.activity

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.camera.xiangji.rcone.App
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.FilterVideoAdapter
import com.camera.xiangji.rcone.adapter.MusicAdapter
import com.camera.xiangji.rcone.adapter.PicAdapter
import com.camera.xiangji.rcone.adapter.TurnAdapter
import com.camera.xiangji.rcone.entity.FilterModel
import com.camera.xiangji.rcone.entity.MediaModel
import com.camera.xiangji.rcone.entity.PickerMediaParameter
import com.camera.xiangji.rcone.util.FileUtils
import com.camera.xiangji.rcone.util.MediaUtils
import com.camera.xiangji.rcone.util.MyPermissionsUtils
import com.camera.xiangji.rcone.view.PickerMediaContract
import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.timer.IMovieTimer
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.io.File
import kotlinx.android.synthetic.main.activity_make_album.*
import org.jetbrains.anko.startActivity

class MakeAlbumActivity : AdActivity(), IMovieTimer.MovieListener {
    /**
     * Launcher for the media picker; its requestCode tells the result handler whether photos or
     * music were picked.
     */
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * True when photos were just added and addPhotos already prepared the player, so onResume
     * skips a second prepare; onResume resets it each time.
     */
    private var isPickerPicture = false
    /**
     * The tab button now marked selected; it is assigned in initListener and must be set before
     * any tab click.
     */
    private lateinit var currentView: View
    var picAdapter: PicAdapter? =null
    private var musicAdapter: MusicAdapter? = null
    private var musicMediaModels = ArrayList<MediaModel>()
    /**
     * Chosen music path, which may be unset; it is applied only where addPhotos, restartAlbum or
     * recording reads it.
     */
    private var mMusicPath: String? = null
    /**
     * Transition style used each time a PhotoMovie is generated; TurnAdapter clicks replace it.
     */
    private var mMovieType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS
    var mPhotoMoviePlayer: PhotoMoviePlayer? = null
    var mMovieRenderer: GLSurfaceMovieRenderer? = null

    /**
     * Movie currently fed to the preview player; restartAlbum and recording reuse its photoSource,
     * so it must be built before either runs.
     */
    private var mPhotoMovie: PhotoMovie<Any>? = null
    override fun init() {
        topbar.setTitle("电子相册制作")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        pickerMedia = registerForActivityResult(
            PickerMediaContract()
        ) { result ->
            if (result.isPicker) {
                when (result.requestCode) {
                    R.id.qib_add -> {
                        // Stops the running preview before new photos are appended and the movie
                        // is rebuilt.
                        if (!photos.isEmpty()) {
                            mPhotoMoviePlayer?.stop()
                        }
                        result.resultData.forEach {
                            photos.add(SimplePhotoData(this,it.path, 2))
                        }
                        addPhotos()
                    }
                    R.id.qib_music -> {
                        // Only the first picked item is used as the soundtrack.
                        mMusicPath = result.resultData[0].path
                        mPhotoMoviePlayer?.setMusic(mMusicPath)
                        // With no photos there is no data source yet, so preparing is deferred
                        // until photos are added.
                        if (photos.isNotEmpty()) {
                            mPhotoMoviePlayer?.prepare()
                        }

                    }
                }

            }
        }
        initMoviePlayer()
        initListener()
        initData()
        initFirstData()
    }

    private fun initFirstData() {
        // Reads the list passed by show under the "medias" key; a missing extra leaves photos
        // empty.
        val medias: ArrayList<MediaModel>? = intent.getParcelableArrayListExtra("medias")
        medias?.forEach {
            photos.add(SimplePhotoData(this,it.path, 2))
            // Set only when the list has at least one item, so onResume skips the extra prepare on
            // first display.
            isPickerPicture = true
        }
        addPhotos()
    }

    private fun initMoviePlayer() {
        mMovieRenderer = GLTextureMovieRender(gl_texture)
        mPhotoMoviePlayer = PhotoMoviePlayer(App.getContext())
        mPhotoMoviePlayer?.setMovieRenderer(mMovieRenderer)
        mPhotoMoviePlayer?.setMovieListener(this)
        mPhotoMoviePlayer?.setLoop(true)
        mPhotoMoviePlayer?.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            override fun onPrepared(
                moviePlayer: PhotoMoviePlayer?,
                prepared: Int,
                total: Int
            ) {
                // Start is posted to the UI thread so playback begins there, whatever thread
                // delivers the prepared callback.
                runOnUiThread { mPhotoMoviePlayer?.start() }
            }

            override fun onPreparing(moviePlayer: PhotoMoviePlayer?, progress: Float) {
            }

            override fun onError(moviePlayer: PhotoMoviePlayer?) {
            }
        })
    }

    private fun initData() {
        //加载图数据
        picAdapter = PicAdapter(null)
        pic_list.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        pic_list.adapter = picAdapter
        picAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = picAdapter!!.getItem(position)
            QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("提示信息：")
                .setMessage("确定要移除这张照片吗？")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE
                ) { dialog, index ->
                    picAdapter!!.remove(item)
                    picAdapter!!.notifyDataSetChanged()
                    // Removes the photo from both the adapter and the shared list, then rebuilds
                    // the preview from what remains.
                    photos.remove(item)
                    addPhotos()
                    Toast.makeText(mActivity, "移除成功", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
                .show()
        }
        //加载音乐数据
        musicAdapter = MusicAdapter(null)
        MediaUtils.loadAudios(mActivity, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>?) {
                list?.run {
                    // Loaded audio tracks fill the music row and are also kept in
                    // musicMediaModels.
                    musicAdapter!!.addData(this)
                    musicMediaModels = this
                }
            }
        })
        musicAdapter!!.setListener(object : MusicAdapter.Listener {
            // Selecting a track only stores its path; the preview picks it up on the next rebuild,
            // and recording picks it up when it starts.
            override fun updateCheck(model: MediaModel?) {
                model?.let {
                    mMusicPath = it.path
                }
            }
        })
        recycler_music.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_music.adapter = musicAdapter

        //加载滤镜数据
        val filterAdapter = FilterVideoAdapter(FilterModel.getAlbumModel())
        filterAdapter.setOnItemClickListener { adapter, view, position ->
            if (filterAdapter.updateCheckPosition(position)) {
                mMovieRenderer?.setMovieFilter(
                    FilterModel.initFilter(filterAdapter.getItem(position).icon))
            }
        }
        recycler_filter.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //加载过场数据
        val turnAdapter = TurnAdapter()
        turnAdapter.setOnItemClickListener { adapter, view, position ->
            if (turnAdapter.updateCheckPosition(position)) {
                this.mMovieType = turnAdapter.getItem(position).type
                // A transition change rebuilds the movie only when photos exist, because
                // restartAlbum needs an existing mPhotoMovie.
                if (photos.isNotEmpty()) {
                    restartAlbum()
                }
            }
        }
        recycler_turn.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_turn.adapter = turnAdapter
        (recycler_turn.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initListener() {
        //收起当前展开的选项列表
        ll_save.setOnClickListener {
            // Only the filter or transition row is collapsed here, checked in that order; the
            // music row is not handled.
            if (recycler_filter.visibility == View.VISIBLE) {
                hideOp(recycler_filter)
            } else if (recycler_turn.visibility == View.VISIBLE) {
                hideOp(recycler_turn)
            }
        }
        //默认显示滤镜item
        recycler_filter.visibility = View.VISIBLE
        //标记滤镜tab激活状态
        qib_filter.isSelected = true
        currentView = qib_filter
        qib_filter.setOnClickListener {
            // Moves the selected state from the previous tab to this one, so exactly one tab stays
            // highlighted.
            currentView.isSelected = false
            qib_filter.isSelected = true
            currentView = qib_filter
            showOp(recycler_filter)
        }
        qib_turn.setOnClickListener {
            currentView.isSelected = false
            qib_turn.isSelected = true
            currentView = qib_turn
            showOp(recycler_turn)
        }
        qib_music.setOnClickListener {
            currentView.isSelected = false
            qib_music.isSelected = true
            currentView = qib_music
            showOp(recycler_music)
        }
        qib_add.setOnClickListener {
            // Set before launching so the onResume that follows the picker does not prepare the
            // player a second time.
            isPickerPicture = true
            pickerMedia?.launch(
                PickerMediaParameter()
                    .picture()
                    .max(20)
                    .requestCode(R.id.qib_add)
            )
        }
        //保存相册
        sure.setOnClickListener {
            if (!photos.isEmpty()) {
                // Recording is not started here: a granted permission leads to the ad, and
                // adCloseCallBack performs the save.
                MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        showVideoAd()
                    }

                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                showNormalTip(topbar, "未选择图片")
            }
        }
    }


    private fun showOp(view: View) {
        // All three rows are hidden first so that only the requested row ends up visible.
        recycler_filter.visibility = View.GONE
        recycler_turn.visibility = View.GONE
        recycler_music.visibility = View.GONE
        view.visibility = View.VISIBLE
    }

    private fun hideOp(view: View) {
        // Slides the row out over 200 ms, top to bottom.
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * Photo list shared by the preview, the thumbnail row and the recording; every edit is
     * followed by addPhotos or restartAlbum.
     */
    val photos = ArrayList<PhotoData>()

    fun addPhotos() {
        //加载图片资源为PhotoMovie对象
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(
            PhotoSource(photos),
            mMovieType
        )
        mPhotoMoviePlayer?.setDataSource(mPhotoMovie)
        // The music is applied only if the path is set and the file still exists on disk.
        if (!mMusicPath.isNullOrEmpty()) {
            val file = File(mMusicPath!!)
            if (file.exists()) {
                mPhotoMoviePlayer?.setMusic(mMusicPath)
            }
        }
        mPhotoMoviePlayer?.prepare()
    }

    private fun restartAlbum() {
        //改变过渡效果
        mPhotoMoviePlayer?.stop()
        // Rebuilds the movie from the existing photo source with the current transition, leaving
        // the photo list unchanged.
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(
            mPhotoMovie!!.photoSource,
            mMovieType
        )
        mPhotoMoviePlayer?.setDataSource(mPhotoMovie)
        if (!mMusicPath.isNullOrEmpty()) {
            val file = File(mMusicPath!!)
            if (file.exists()) {
                mPhotoMoviePlayer?.setMusic(mMusicPath)
            }
        }
        mPhotoMoviePlayer?.prepare()
    }


    override fun onMovieStarted() {
    }

    override fun onMoviedPaused() {
    }

    override fun onMovieResumed() {
    }

    override fun onMovieUpdate(elapsedTime: Int) {
    }

    override fun onMovieEnd() {}

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting onto topbar defers the save to the UI message queue, after the ad's close
        // handling finishes.
        topbar.post {
            // The preview is paused so it does not keep playing while the separate recording movie
            // renders.
            mPhotoMoviePlayer?.pause()
            showLoadingC("正在保存视频...")
            //创建视频录制器
            val recorder = GLMovieRecorder(this)

            val file = FileUtils.createFile( "${App.getContext().videoPath}/video_${FileUtils.getRandomFileName()}.mp4")
            //控制录制视频大小
            var videoWidth = gl_texture.width
            var videoHeight = gl_texture.height
            // The bit rate is chosen from the preview's pixel count: 1080×1920 is 2,073,600, above
            // 1,500,000, giving 8,000,000; 720×1280 is 921,600, giving 4,000,000.
            var videoBitRate =
                if (videoWidth * videoHeight > 1500000) {
                    8000000
                } else {
                    4000000
                }
            recorder.configOutput(
                videoWidth, videoHeight, videoBitRate,
                30, 1, file.absolutePath
            )
            //生成一个新的PhotoMovie
            val photoMovie: PhotoMovie<Any> =
                PhotoMovieFactory.generatePhotoMovie(mPhotoMovie!!.photoSource, mMovieType)
            //创建GLSurfaceMovieRenderer
            val renderer = GLSurfaceMovieRenderer(
                mMovieRenderer
            )
            // The recording gets its own newly generated movie built from the same photos and
            // transition, so the preview's timeline is not advanced by it.
            renderer.setPhotoMovie(photoMovie)
            //设置音频文件
            if (!TextUtils.isEmpty(mMusicPath))
            recorder.setMusic(mMusicPath)

            //设置视频数据源
            recorder.setDataSource(renderer)


            //开始录制
            recorder.startRecord(object : GLMovieRecorder.OnRecordListener {
                override fun onRecordFinish(success: Boolean) {
                    hideLoading()
                    // An audio recording exception counts as failure even when success is true,
                    // and it is checked first.
                    if (recorder.audioRecordException != null) {
                        showNormalTip(topbar, "视频创建失败")
                        return
                    }
                    if (success) {
                        Toast.makeText(this@MakeAlbumActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()
                        //刷新相册
                        MediaUtils.refreshSystemMedia(mContext, file.absolutePath)
                        // The activity closes only after a successful save and a media rescan of
                        // the new file.
                        finish()
                    } else {
                        showNormalTip(topbar, "视频创建失败")
                    }
                }

                override fun onRecordProgress(recordedDuration: Int, totalDuration: Int) {
                    // Logs the percentage: 1500 of 6000 prints 25.
                    println("onRecordProgress: ${(recordedDuration.toFloat() / totalDuration * 100).toInt()}")
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the thumbnail row from the shared photo list, picking up any additions made
        // while the activity was away.
        picAdapter?.setNewInstance(photos)
        picAdapter?.notifyDataSetChanged()
        // The preview view's rendering is resumed and paused together with the activity.
        gl_texture.onResume()
        // The player is re-prepared only when photos exist, it is not already playing, and no
        // picker result has just prepared it.
        if (!photos.isEmpty() && !isPickerPicture) {
            if (mPhotoMoviePlayer != null && !mPhotoMoviePlayer!!.isPlaying) {
                mPhotoMoviePlayer?.prepare()
            }
        }
        isPickerPicture = false
    }

    override fun onPause() {
        super.onPause()
        gl_texture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The looping preview and its music would play on after the screen is gone.
        mPhotoMoviePlayer?.stop()
        // Photos are cleared so the list no longer holds them once the activity is gone.
        photos.clear()
    }

    companion object {
        @JvmStatic
        fun show(context: Context, photos: java.util.ArrayList<MediaModel>) {
            // Starts the activity with the photo list under the "medias" key that initFirstData
            // reads.
            context.startActivity<MakeAlbumActivity>("medias" to photos)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_make_album
    }


}
