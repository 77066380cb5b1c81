// Stand-in for MagicShow's stickers.TextSticker (com.zero.magicshow, app-local library, not served): a sticker
// showing text (one line per '\n') in a typeface, colour and alpha.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextSticker extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] lines;
    private Typeface typeface = Typeface.DEFAULT;
    private int textColor = Color.BLACK;
    private int alpha = 255;
    private int width;
    private int height;

    public TextSticker(String text, float textSize) {
        super(null);
        lines = text.split("\n");
        paint.setTextSize(textSize);
        resizeText();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** Measures the text again (after a typeface change); the sticker keeps its centre. */
    public void resizeText() {
        paint.setTypeface(typeface);
        int oldWidth = width, oldHeight = height;
        float lineWidth = 0;
        for (String line : lines) {
            lineWidth = Math.max(lineWidth, paint.measureText(line));
        }
        width = (int) Math.ceil(lineWidth);
        height = (int) Math.ceil(lines.length * paint.getFontSpacing());
        getMatrix().preTranslate((oldWidth - width) / 2f, (oldHeight - height) / 2f);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(textColor);
        paint.setAlpha(alpha);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, i * paint.getFontSpacing() - paint.ascent(), paint);
        }
    }
}
