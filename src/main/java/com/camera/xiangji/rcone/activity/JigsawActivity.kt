/*
 * Shows the picked pictures in a square puzzle. The user can edit single pieces, set the border
 * width or corner radius with one shared degree bar, pick a background colour, and save the result
 * as an image. The companion's show packs the layout type, piece size, theme and media list into
 * intent extras, and init reads them back and closes the screen if any is missing. Pictures load
 * one by one through Glide and are handed to the puzzle view only once all have arrived. Applying
 * asks for storage permission, shows a video ad, and once the ad closes draws the view into a
 * bitmap. That bitmap goes through ThisUtils.saveBitmap to PsSaveActivity, and this screen closes
 * when that activity returns RESULT_OK.
 */
package com.camera.xiangji.rcone.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.xiangji.rcone.R
import com.camera.xiangji.rcone.ad.AdActivity
import com.camera.xiangji.rcone.entity.MediaModel
import com.camera.xiangji.rcone.entity.PickerMediaParameter
import com.camera.xiangji.rcone.util.MyPermissionsUtils
import com.camera.xiangji.rcone.util.ThisUtils
import com.camera.xiangji.rcone.view.ColorPickerView
import com.camera.xiangji.rcone.view.PickerMediaContract
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.SquarePuzzleView
import org.jetbrains.anko.startActivity

class JigsawActivity : AdActivity(), View.OnClickListener {

    /**
     * Set in init only after the intent extras pass the check; loadPicture's callbacks read its
     * areaCount to know when every area has a bitmap.
     */
    private lateinit var mPuzzleLayout: PuzzleLayout
    /**
     * Opens the media picker for the replace action; its result swaps the bitmap of the piece
     * currently selected in the puzzle view.
     */
    private lateinit var mPickerPicture: ActivityResultLauncher<PickerMediaParameter>
    /**
     * Opens PsSaveActivity; only a RESULT_OK answer closes this screen, so any other result leaves
     * the puzzle open for more editing.
     */
    private lateinit var mSaveTurn: ActivityResultLauncher<Intent>
    /**
     * Cyan, used both as the first background of the puzzle view and as the middle swatch of the
     * colour list.
     */
    private val mDefaultColor = Color.rgb(0, 255, 255)

    /**
     * The two launchers are registered here and in initListener, which init calls, because
     * AndroidX requires registerForActivityResult before the activity is started.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("快速拼图")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightTextButton(
            "应用",
            R.id.top_bar_right_image
        ).setOnClickListener {
            // Saving is chained: permission granted, then showVideoAd, then adCloseCallBack, then
            // save, so nothing is written until the ad has closed.
            MyPermissionsUtils.requestPermissionsTurn(this@JigsawActivity, object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    showVideoAd()
                }
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        // All four extras default to -1 or null when absent, and the check below treats any of
        // those as a bad launch.
        val themeId = intent.getIntExtra(paramsThemeId, -1)
        val pieceSize = intent.getIntExtra(paramsPieceSize, -1)
        val type = intent.getIntExtra(paramsType, -1)
        val mediaModel = intent.getParcelableArrayListExtra<MediaModel>(paramsMediaModel)
        if (mediaModel == null || mediaModel.isEmpty() || type == -1 || pieceSize == -1 || themeId == -1) {
            // Returning here leaves mPuzzleLayout and the launchers unset, so nothing below may
            // run after this finish.
            finish()
            return
        }
        mPickerPicture =
            registerForActivityResult(PickerMediaContract()) {
                // A cancelled pick leaves the selected piece as it was; on success only the first
                // returned item is used.
                if (it.isPicker) {
                    Glide.with(this@JigsawActivity).asBitmap()
                        .load(it.resultData[0].path)
                        .into(object : CustomTarget<Bitmap>() {
                            // CustomTarget with no size given asks Glide for the full-size bitmap,
                            // and the empty onLoadCleared means this target keeps no reference to
                            // release.
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                findViewById<SquarePuzzleView>(R.id.puzzle_view).replace(
                                    resource,
                                    ""
                                )
                            }
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }
            }

        // The layout is chosen from the three numbers taken from the intent, and its area count
        // decides how many bitmaps loadPicture waits for.
        mPuzzleLayout = PuzzleUtils.getPuzzleLayout(type, pieceSize, themeId)
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setPuzzleLayout(mPuzzleLayout)
        // Posting defers loading to the view's message queue, so it starts after the rest of init
        // has finished setting up the view.
        findViewById<SquarePuzzleView>(R.id.puzzle_view).post { loadPicture(mediaModel) }
        // The bar starts at the view's current line size, so the first drag continues from the
        // border already drawn.
        findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setCurrentDegrees(findViewById<SquarePuzzleView>(R.id.puzzle_view).lineSize)
        findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setDegreeRange(0, 30)
        findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setScrollingListener(object :
            DegreeSeekBar.ScrollingListener {
            override fun onScrollStart() {}
            override fun onScroll(currentDegrees: Int) {
                // Negative readings are clamped, for example -4 becomes 0, which also turns both
                // the inner and outer lines off in border mode.
                var degrees = currentDegrees
                if (degrees < 0) {
                    degrees = 0
                }
                // Which value the bar drives depends on which of the two buttons is selected;
                // onClick keeps at most one of them selected at a time.
                if (findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle5).isSelected) {
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).setNeedDrawLine(degrees > 0)
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).setNeedDrawOuterLine(degrees > 0)
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).lineSize = degrees
                }
                if (findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle6).isSelected) {
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).setPieceRadian(degrees)
                }
            }

            override fun onScrollEnd() {}
        })
        initListener()
    }

    /**
     * Every callback adds exactly one bitmap to pieces, a decoded error image when a load fails,
     * so the count moves toward areaCount either way. The puzzle is filled only when that count
     * equals the layout's area count.
     */
    private fun loadPicture(mediaModel: ArrayList<MediaModel>) {
        showLoading("正在加载图片...")
        val pieces = ArrayList<Bitmap>()
        // Each picture keeps the place it was picked in, whatever order the loads finish in.
        val ordered = arrayOfNulls<Bitmap>(mediaModel.size)
        for ((index, bean) in mediaModel.withIndex()) {
            Glide.with(this)
                .asBitmap()
                .load(bean.path)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // pieces only counts arrivals, while ordered keeps positions. With three
                        // pictures where the second finishes first, ordered[1] is set while the
                        // count is 1, and at a count of 3 the pieces go in as 0, 1, 2.
                        pieces.add(resource)
                        ordered[index] = resource

                        // Fill the puzzle once every area has a bitmap
                        if (pieces.size == mPuzzleLayout.areaCount) {
                            hideLoading()
                            findViewById<SquarePuzzleView>(R.id.puzzle_view).addPieces(ordered.filterNotNull())
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // The error image takes the failed picture's slot, so one bad file does
                        // not stop the puzzle from being filled.
                        pieces.add(
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.ic_picture_error
                            )
                        )
                        ordered[index] = pieces.last()
                        if (pieces.size == mPuzzleLayout.areaCount) {
                            hideLoading()
                            findViewById<SquarePuzzleView>(R.id.puzzle_view).addPieces(ordered.filterNotNull())
                        }
                    }

                })
        }
    }

    /**
     * Wires the seven tool buttons to onClick and links the two colour views, then applies the
     * default colour so the view and the swatch list agree from the start.
     */
    private fun initListener() {
        mSaveTurn =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle1).setOnClickListener(this)
        findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle2).setOnClickListener(this)
        findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle3).setOnClickListener(this)
        findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle4).setOnClickListener(this)
        findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle5).setOnClickListener(this)
        findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle6).setOnClickListener(this)
        findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7).setOnClickListener(this)
        findViewById<ColorPickerView>(R.id.color_picker).setOnColorPickerChangeListener(
            object : ColorPickerView.OnColorPickerChangeListener {
                // The large picker only feeds the middle swatch of the list, between fixed black
                // and white. The background is then read back from whatever colour the list
                // reports as current.
                override fun onColorChanged(picker: ColorPickerView, color: Int) {
                    findViewById<ColorPickerView>(R.id.color_list).setColors(
                        Color.BLACK,
                        color,
                        Color.WHITE
                    )
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).setBackgroundColor(
                        findViewById<ColorPickerView>(R.id.color_list).color
                    )
                }

                override fun onStartTrackingTouch(picker: ColorPickerView) {
                }

                override fun onStopTrackingTouch(picker: ColorPickerView) {
                }
            })
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setBackgroundColor(mDefaultColor)
        findViewById<ColorPickerView>(R.id.color_list).setColors(
            Color.BLACK,
            mDefaultColor,
            Color.WHITE
        )
        findViewById<ColorPickerView>(R.id.color_list).setOnColorPickerChangeListener(object :
                ColorPickerView.OnColorPickerChangeListener {
                    override fun onColorChanged(picker: ColorPickerView, color: Int) {
                        findViewById<SquarePuzzleView>(R.id.puzzle_view).setBackgroundColor(color)
                    }

                    override fun onStartTrackingTouch(picker: ColorPickerView) {
                    }

                    override fun onStopTrackingTouch(picker: ColorPickerView) {
                    }
                })
    }

    /**
     * Buttons are matched by view identity, since the when compares each branch value with v.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle1) -> {
                // Replace, rotate, mirror and flip act on the selected piece, so with none
                // selected only a tip is shown.
                if (findViewById<SquarePuzzleView>(R.id.puzzle_view).handlingPiece == null) {
                    showNormalTip(
                        findViewById(R.id.topBar),
                        "请先选中要替换的图片"
                    )
                } else {
                    mPickerPicture.launch(PickerMediaParameter().picture())
                }
            }
            findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle2) -> {
                if (findViewById<SquarePuzzleView>(R.id.puzzle_view).handlingPiece == null) {
                    showNormalTip(
                        findViewById(R.id.topBar),
                        "请先选中要旋转的图片"
                    )
                } else {
                    // Each tap turns the selected piece another 90 degrees.
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).rotate(90f)
                }
            }
            findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle3) -> {
                if (findViewById<SquarePuzzleView>(R.id.puzzle_view).handlingPiece == null) {
                    showNormalTip(
                        findViewById(R.id.topBar),
                        "请先选中要镜像的图片"
                    )
                } else {
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).flipHorizontally()
                }
            }
            findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle4) -> {
                if (findViewById<SquarePuzzleView>(R.id.puzzle_view).handlingPiece == null) {
                    showNormalTip(
                        findViewById(R.id.topBar),
                        "请先选中要翻转的图片"
                    )
                } else {
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).flipVertically()
                }
            }
            // Border mode: it deselects corner mode and closes the colour panel. A second tap
            // while the bar shows hides the bar, otherwise the bar is shown with range 0 to 30 and
            // starts at the current line size.
            findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle5) -> {
                findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle6).isSelected = false
                if (findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7).isSelected) {
                    findViewById<ConstraintLayout>(R.id.cl_jigsaw).visibility = View.GONE
                    findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7).isSelected = false
                }
                if (findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle5).isSelected && findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility == View.VISIBLE) {
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility = View.INVISIBLE
                    findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle5).isSelected = false
                } else {
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility = View.VISIBLE
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setCurrentDegrees(
                        findViewById<SquarePuzzleView>(R.id.puzzle_view).lineSize
                    )
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setDegreeRange(0, 30)
                    findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle5).isSelected = true
                }
            }
            // Corner mode mirrors border mode with range 0 to 100. Tapping it while border mode is
            // on moves the shown bar over to the radius value instead of hiding it, because this
            // button was not selected.
            findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle6) -> {
                findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle5).isSelected = false
                if (findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7).isSelected) {
                    findViewById<ConstraintLayout>(R.id.cl_jigsaw).visibility = View.GONE
                    findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7).isSelected = false
                }
                if (findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle6).isSelected && findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility == View.VISIBLE) {
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility = View.INVISIBLE
                    findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle6).isSelected = false
                } else {
                    // The radius is a float and the bar takes whole numbers, so a radius of 12.7
                    // starts the bar at 12.
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setCurrentDegrees(
                        findViewById<SquarePuzzleView>(
                            R.id.puzzle_view
                        ).pieceRadian.toInt()
                    )
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility = View.VISIBLE
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setDegreeRange(0, 100)
                    findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle6).isSelected = true
                }
            }
            // The colour panel and the degree bar never stay open together: opening or closing the
            // panel hides a visible bar and clears both mode buttons.
            findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7) -> {
                if (findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility == View.VISIBLE) {
                    findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility = View.GONE
                    findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle5).isSelected = false
                    findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle6).isSelected = false
                }
                // The panel's visibility follows the toggled selection, so two taps open and then
                // close it.
                findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7).isSelected = !findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7).isSelected
                findViewById<ConstraintLayout>(R.id.cl_jigsaw).visibility =
                    if (findViewById<QMUIAlphaTextView>(R.id.qtv_puzzle7).isSelected) View.VISIBLE else View.GONE
            }
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting runs save after the ad callback has returned, on the main thread that owns the
        // views.
        findViewById<QMUITopBarLayout>(R.id.topBar).post { save() }
    }

    private fun save() {
        // Clears the current piece selection before the view is drawn into the bitmap.
        findViewById<SquarePuzzleView>(R.id.puzzle_view).clearHandling()
        findViewById<SquarePuzzleView>(R.id.puzzle_view).invalidate()
        // The bitmap matches the view's on-screen size at 4 bytes per pixel, so a 1080 by 1080
        // view takes about 4.7 MB. The view must be laid out, because createBitmap rejects a width
        // or height of zero.
        val bitmap = Bitmap.createBitmap(
            findViewById<SquarePuzzleView>(R.id.puzzle_view).width, findViewById<SquarePuzzleView>(
                R.id.puzzle_view
            ).height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The view is drawn straight onto the canvas, so the output is the view as drawn by this
        // call, not a later screen frame.
        findViewById<SquarePuzzleView>(R.id.puzzle_view).draw(canvas)
        // The bitmap is passed through a shared static field rather than the intent, and
        // PsSaveActivity is expected to read it there.
        ThisUtils.saveBitmap = bitmap
        mSaveTurn.launch(Intent(this@JigsawActivity, PsSaveActivity::class.java))
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_jigsaw
    }

    companion object {
        private const val paramsThemeId = "ThemeId"
        private const val paramsPieceSize = "PieceSize"
        private const val paramsType = "Type"
        private const val paramsMediaModel = "MediaModel"

        /**
         * A null context makes this do nothing. The extra keys match the ones init reads, and init
         * closes the screen if any value is -1 or the list is empty.
         */
        fun show(
            context: Context?,
            type: Int,
            pieceSize: Int,
            themeId: Int,
            model: ArrayList<MediaModel>
        ) {
            context?.startActivity<JigsawActivity>(
                paramsType to type,
                paramsPieceSize to pieceSize,
                paramsThemeId to themeId,
                paramsMediaModel to model
            )
        }
    }
}
