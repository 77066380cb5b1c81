// Stand-in for MagicShow's CountdownView (com.zero.magicshow, app-local library, not served): shows the chosen
// seconds, counts them down one a second, then calls its listener.
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    private Listener listener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void downSecond(int second) {
        setText(String.valueOf(second));
        postDelayed(() -> {
            if (second > 1) {
                downSecond(second - 1);
            } else {
                setText("");
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, 1000);
    }

    public interface Listener {
        void onFinish();
    }
}
