/*
 * Shows a feedback form with three text fields, a submit button and two banner ad slots, under a
 * titled top bar with a back button. Submitting checks only that at least one field holds
 * non-blank text. It then shows a toast and closes the screen, and the texts are used only for
 * that check.
 */
package com.camera.xiangji.rcone.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {


    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(com.iimbi.gxinj.aaen.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.etContent1)
    EditText etContent1;
    @BindView(R.id.etContent2)
    EditText etContent2;


    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image).setOnClickListener(v -> finish());

        ViewGroup bannerView2 = findViewById(R.id.bannerView2);
        // Both banner containers are handed to the ad base class. bannerView comes from the view
        // binding, while the second container has no bound field and is looked up here.
        showSecondPageAd_TwoBanner(bannerView, bannerView2);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }


    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            String contactName = etContent1.getText().toString();
            String content = etContent.getText().toString();
            String contactWay = etContent2.getText().toString();
            // The "nothing entered" toast appears only when all three fields are blank after
            // trimming. For example, spaces alone in every field count as empty, but text in any
            // one field is enough to reach the success branch.
            if (contactName.trim().isEmpty() && content.trim().isEmpty() && contactWay.trim().isEmpty()) {
                Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }

        }

    }


}
