// Stand-in for the puzzle library's SquarePuzzleView (com.xiaopo.flying.puzzle, app-local, not served): a square view
// that draws one picture per area of a PuzzleLayout (centre-cropped, inset by the line size, with rounded corners);
// a tap selects a piece, which can then be replaced, rotated or flipped.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SquarePuzzleView extends View {

    public static class PuzzlePiece {
        private Bitmap bitmap;
        /** Rotation and flips, about the picture's centre. */
        private final Matrix matrix = new Matrix();

        PuzzlePiece(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private int lineSize = 4;
    private float pieceRadian;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SquarePuzzleView(Context context) {
        this(context, null);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(Color.parseColor("#FFEC44"));
        handlePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    /** One picture per area, in area order; pictures past the area count are left out. */
    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) break;
            pieces.add(new PuzzlePiece(bitmap));
        }
        invalidate();
    }

    /** Puts the picture into the selected piece's area, without rotation or flips. */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece == null) return;
        handlingPiece.bitmap = bitmap;
        handlingPiece.matrix.reset();
        invalidate();
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public void rotate(float degrees) {
        transformHandling(m -> m.postRotate(degrees));
    }

    public void flipHorizontally() {
        transformHandling(m -> m.postScale(-1, 1));
    }

    public void flipVertically() {
        transformHandling(m -> m.postScale(1, -1));
    }

    private interface Transform {
        void apply(Matrix matrix);
    }

    private void transformHandling(Transform transform) {
        if (handlingPiece == null) return;
        transform.apply(handlingPiece.matrix);
        invalidate();
    }

    public void clearHandling() {
        handlingPiece = null;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(int radian) {
        pieceRadian = radian;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    /** The area's rectangle on the view: inner edges give up half a line, outer edges a whole one. */
    private RectF pieceBounds(int index) {
        RectF a = puzzleLayout.getArea(index);
        int w = getWidth(), h = getHeight();
        float inner = needDrawLine ? lineSize / 2f : 0, outer = needDrawOuterLine ? lineSize : 0;
        return new RectF(a.left * w + (a.left == 0 ? outer : inner), a.top * h + (a.top == 0 ? outer : inner),
                a.right * w - (a.right == 1 ? outer : inner), a.bottom * h - (a.bottom == 1 ? outer : inner));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) return;
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            RectF bounds = pieceBounds(i);
            if (i >= pieces.size()) {
                // No picture yet: the area's outline shows the layout.
                linePaint.setStrokeWidth(Math.max(lineSize, 1));
                canvas.drawRoundRect(bounds, pieceRadian, pieceRadian, linePaint);
                continue;
            }
            PuzzlePiece piece = pieces.get(i);
            Path clip = new Path();
            clip.addRoundRect(bounds, pieceRadian, pieceRadian, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            canvas.drawBitmap(piece.bitmap, pieceMatrix(piece, bounds), piecePaint);
            canvas.restore();
            if (piece == handlingPiece) {
                canvas.drawRoundRect(bounds, pieceRadian, pieceRadian, handlePaint);
            }
        }
    }

    /** The piece's rotation and flips, then scaled to cover its bounds, centred. */
    private Matrix pieceMatrix(PuzzlePiece piece, RectF bounds) {
        Matrix m = new Matrix();
        m.setTranslate(-piece.bitmap.getWidth() / 2f, -piece.bitmap.getHeight() / 2f);
        m.postConcat(piece.matrix);
        RectF mapped = new RectF(0, 0, piece.bitmap.getWidth(), piece.bitmap.getHeight());
        m.mapRect(mapped);
        float scale = Math.max(bounds.width() / mapped.width(), bounds.height() / mapped.height());
        m.postScale(scale, scale);
        m.postTranslate(bounds.centerX(), bounds.centerY());
        return m;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handlingPiece = null;
            for (int i = 0; i < pieces.size(); i++) {
                if (pieceBounds(i).contains(event.getX(), event.getY())) handlingPiece = pieces.get(i);
            }
            invalidate();
        }
        return true;
    }
}
