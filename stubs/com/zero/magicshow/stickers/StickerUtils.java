// Stand-in for MagicShow's stickers.StickerUtils (com.zero.magicshow, app-local library, not served): adds a
// picture sticker or a text sticker to a StickerView.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

public class StickerUtils {

    public static void addSticker(StickerView stickerView, int drawableRes) {
        stickerView.addSticker(new Sticker(ContextCompat.getDrawable(stickerView.getContext(), drawableRes)));
    }

    public static void addTextSticker(StickerView stickerView, String text, int color, Typeface typeface, int alpha) {
        TextSticker sticker = new TextSticker(text, 32 * stickerView.getResources().getDisplayMetrics().scaledDensity);
        sticker.setTypeface(typeface);
        sticker.setTextColor(color);
        sticker.setAlpha(alpha);
        sticker.resizeText();
        stickerView.addSticker(sticker);
    }
}
