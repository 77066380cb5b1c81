// Stand-in for MagicShow's stickers.TxtInputDialog (com.zero.magicshow, app-local library, not served): a dialog
// with a text field (android.R.id.edit) and a 确定 button (android.R.id.button1) that calls the click listener.
package com.zero.magicshow.stickers;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TxtInputDialog extends Dialog {

    public interface ClickListener {
        void onSureClick(TxtInputDialog dialog);
    }

    private final EditText editText;
    private ClickListener clickListener;

    public TxtInputDialog(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setHint("请输入文字");
        TextView sure = new TextView(context);
        sure.setId(android.R.id.button1);
        sure.setText("确定");
        sure.setPadding(padding, padding, padding, padding);
        sure.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSureClick(this);
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(sure);
        setContentView(layout);
    }

    public TxtInputDialog setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public String getContent() {
        return editText.getText().toString();
    }
}
