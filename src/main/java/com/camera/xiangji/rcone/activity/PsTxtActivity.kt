/*
 * Lets the user place text stickers over a picture and merge them into it. The picture either
 * arrives as a path in the "Picture" extra, which Glide loads into the shared
 * ThisUtils.pictureBitmap, or is already waiting in that slot from the calling screen. init runs
 * loadPicture first so the mode flag is known. It then sizes the image and sticker views to the
 * picture and wires the typeface, color and alpha controls, which edit the selected TextSticker
 * and set the defaults for new ones. On apply, the sticker layer is merged with the picture and
 * either handed to PsSaveActivity through ThisUtils.saveBitmap or written back to
 * ThisUtils.pictureBitmap for the caller.
 */
package com.camera.xiangji.rcone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.adapter.TypefaceAdapter
import com.camera.xiangji.rcone.util.ImageUtils
import com.camera.xiangji.rcone.util.ThisUtils
import com.camera.xiangji.rcone.view.ColorPickerView
import com.zero.magicshow.stickers.Sticker
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.stickers.TextSticker
import com.zero.magicshow.stickers.TxtInputDialog
import kotlinx.android.synthetic.main.activity_ps_txt.*
import org.jetbrains.anko.startActivity

class PsTxtActivity : AdActivity() {

    companion object {
        /**
         * Starts this screen in path mode, and the path becomes the "Picture" extra read by
         * loadPicture; with a null context nothing happens.
         */
        fun show(context: Context?, picture: String) {
            context?.startActivity<PsTxtActivity>("Picture" to picture)
        }
    }

    // True when the picture comes from the "Picture" extra instead of ThisUtils.pictureBitmap
    private var mJustText = false
    /**
     * Opens PsSaveActivity and finishes this screen when the save screen returns RESULT_OK; it is
     * registered only in path mode.
     */
    private var mSaveTurn: ActivityResultLauncher<Intent>? = null

    override fun init() {
        topBar.setTitle("文字")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.addRightTextButton("应用", R.id.top_bar_right_image).setOnClickListener { onSureClick() }
        // loadPicture must run before the check below, because it sets mJustText.
        loadPicture()
        if (!mJustText) {
            // Without a path, the caller must have left a bitmap in the shared slot; if it did
            // not, the screen closes before any controls are wired.
            if (ThisUtils.pictureBitmap == null) {
                finish()
                return
            }
            showPicture()
        }
        initTxt()
    }

    private fun loadPicture() {
        val path = intent.getStringExtra("Picture")
        // A null or empty extra selects the mode that edits the bitmap already in
        // ThisUtils.pictureBitmap.
        mJustText = !path.isNullOrEmpty()
        if (mJustText) {
            mSaveTurn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            // The shared slot holds the loaded picture only; one left by an earlier edit is not it.
            ThisUtils.pictureBitmap = null
            showLoadingC("")
            // Loading is asynchronous, so pictureBitmap stays null until onResourceReady, and
            // onSureClick returns early until then; after a failure the tip is shown and the slot
            // stays empty.
            Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    ThisUtils.pictureBitmap = resource
                    showPicture()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    showNormalTip(topBar, "图片错误")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    private fun showPicture() {
        // Posted so the frame has been laid out and reports its real width and height. The picture
        // is fitted inside the frame and keeps its ratio: a 4000x3000 bitmap (ratio 1.33) in a
        // 1080x1200 frame (ratio 0.9) is the wider of the two, so it gets 1080 wide and 810 high.
        fl_picture.post {
            val params = image.layoutParams
            val targetRatio = ThisUtils.pictureBitmap.width.toFloat() / ThisUtils.pictureBitmap.height
            val flPictureRatio = fl_picture.width.toFloat() / fl_picture.height
            if (targetRatio > flPictureRatio) {
                params.width = fl_picture.width
                params.height = (params.width / targetRatio).toInt()
            } else {
                params.width = (targetRatio * fl_picture.height).toInt()
                params.height = fl_picture.height
            }
            image.layoutParams = params
            image.setImageBitmap(ThisUtils.pictureBitmap)
            // The sticker layer gets exactly the image's size, so the bitmap it creates covers the
            // same area as the shown picture when the two are combined.
            val stickerParams = sticker.layoutParams
            stickerParams.width = params.width
            stickerParams.height = params.height
            sticker.layoutParams = stickerParams
        }
    }

    private fun initTxt() {
        mTypefaceAdapter = TypefaceAdapter()
        mTypefaceAdapter.setOnItemClickListener { _, _, position ->
            if (mTypefaceAdapter.updateCheckPosition(position)) {
                val currentSticker = sticker.currentSticker
                if (currentSticker is TextSticker) {
                    currentSticker.typeface = mTypefaceAdapter.getItem(position)
                    currentSticker.resizeText()
                    sticker.invalidate()
                }
            }
        }
        recycler_typeface.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_typeface.adapter = mTypefaceAdapter

        color_picker.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                // The picker sets the middle stop of a black-to-color-to-white list, and the text
                // color is read back from color_list. So the text takes the shade selected in that
                // list, not the raw picked color.
                color_list.setColors(Color.BLACK, color, Color.WHITE)
                mTxtColor = color_list.color
                val currentSticker = sticker.currentSticker
                if (currentSticker is TextSticker) {
                    currentSticker.setTextColor(mTxtColor)
                    sticker.invalidate()
                }
            }

            override fun onStartTrackingTouch(picker: ColorPickerView?) {
            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {
            }
        })
        color_list.setColors(Color.BLACK, mTxtColor, Color.WHITE)
        color_list.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                mTxtColor = color
                val currentSticker = sticker.currentSticker
                if (currentSticker is TextSticker) {
                    currentSticker.setTextColor(mTxtColor)
                    sticker.invalidate()
                }
            }

            override fun onStartTrackingTouch(picker: ColorPickerView?) {
            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {
            }
        })
        // The label follows every move, but the sticker alpha changes only when the drag ends.
        sb_alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_alpha.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val currentSticker = sticker.currentSticker
                if (currentSticker is TextSticker) {
                    // Seek bar progress maps to a text alpha of 55..255
                    currentSticker.alpha = 55 + sb_alpha.progress * 2
                    sticker.invalidate()
                }
            }
        })
        sticker.setOnCheckStickerListener(object : StickerView.OnCheckStickerListener {
            override fun onCheckedSticker(sticker: Sticker?) {
                if (sticker is TextSticker) {
                    mTypefaceAdapter.updateCheckPositionByData(sticker.typeface)
                    // This reverses the mapping used when writing alpha, with integer division: an
                    // alpha of 155 gives progress 50, and 56 gives 0.
                    sb_alpha.progress = (sticker.alpha - 55) / 2
                }
            }
        })
        qib_add.setOnClickListener {
            showInputTextDialog()
        }
        // Each of the three tabs shows one panel: the typeface list, the color controls, or the
        // alpha bar with its label.
        rg_txt.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_txt1 -> {
                    recycler_typeface.visibility = View.VISIBLE
                    ll_txt.visibility = View.GONE
                    sb_alpha.visibility = View.GONE
                    tv_alpha.visibility = View.GONE
                }
                R.id.rb_txt2 -> {
                    recycler_typeface.visibility = View.GONE
                    ll_txt.visibility = View.VISIBLE
                    sb_alpha.visibility = View.GONE
                    tv_alpha.visibility = View.GONE
                }
                R.id.rb_txt3 -> {
                    recycler_typeface.visibility = View.GONE
                    ll_txt.visibility = View.GONE
                    sb_alpha.visibility = View.VISIBLE
                    tv_alpha.visibility = View.VISIBLE
                }
            }
        }
        loadTypeface()
    }

    private fun showInputTextDialog() {
        TxtInputDialog(this)
            .setClickListener(object : TxtInputDialog.ClickListener {
                override fun onSureClick(dialog: TxtInputDialog) {
                    val content = dialog.content
                    // On empty input the dialog stays open; otherwise the new sticker takes the
                    // current color, the checked typeface and the alpha derived from the seek bar.
                    if (content.isNullOrEmpty()) {
                        Toast.makeText(this@PsTxtActivity, "请输入文字！", Toast.LENGTH_SHORT).show()
                    } else {
                        dialog.dismiss()
                        StickerUtils.addTextSticker(sticker, content, mTxtColor, mTypefaceAdapter.checkData, 55 + sb_alpha.progress * 2)
                    }
                }
            }).show()
    }

    private var mTxtColor: Int = Color.rgb(0, 255, 255)
    private lateinit var mTypefaceAdapter : TypefaceAdapter

    private fun loadTypeface() {
        // Fonts are read from assets on a worker thread. The list starts with Typeface.DEFAULT, so
        // it still holds that one entry when the typeface folder is absent or empty. The adapter
        // is only touched back on the UI thread.
        Thread {
            val typefaces = ArrayList<Typeface>()
            typefaces.add(Typeface.DEFAULT)
            assets.list("typeface")?.let {
                for(file in it) {
                    typefaces.add(Typeface.createFromAsset(assets, "typeface/$file"))
                }
            }
            runOnUiThread {
                hideLoading()
                mTypefaceAdapter.setNewInstance(typefaces)
            }
        }.start()
    }

    private fun onSureClick() {
        // Does nothing while the picture is still loading or has failed to load.
        if (ThisUtils.pictureBitmap == null) return
        if (mJustText) {
            // With no stickers the picture goes to the save screen unchanged; otherwise the
            // stickers are locked only while their layer is drawn into a bitmap and combined with
            // the picture.
            if (sticker.isNoneSticker) {
                ThisUtils.saveBitmap = ThisUtils.pictureBitmap
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            } else {
                sticker.isLocked = true
                ThisUtils.saveBitmap = ImageUtils.combineBitmap(ThisUtils.pictureBitmap, sticker.createBitmap())
                sticker.isLocked = false
                mSaveTurn?.launch(Intent(this, PsSaveActivity::class.java))
            }
        } else {
            // Here the result replaces the shared picture, and RESULT_OK tells the caller to read
            // it; with no stickers the screen closes without setting a result.
            if (sticker.isNoneSticker) {
                finish()
            } else {
                sticker.isLocked = true
                ThisUtils.pictureBitmap = ImageUtils.combineBitmap(ThisUtils.pictureBitmap, sticker.createBitmap())
                sticker.isLocked = false
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posted to the top bar's queue so the merge runs after the current UI work. Unlike
        // onSureClick, it merges into pictureBitmap and returns RESULT_OK in either mode.
        topBar.post {
            sticker.isLocked = true
            ThisUtils.pictureBitmap = ImageUtils.combineBitmap(ThisUtils.pictureBitmap, sticker.createBitmap())
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_ps_txt
}
