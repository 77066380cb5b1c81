/*
 * Builds the settings screen and handles its taps. init sets the top-bar title and gives the
 * personalised-recommendation toggle an icon matching TTAdManagerHolder.getNoticeState(). It hides
 * that toggle unless the channel string is vivo, xiaomi or baidu, then loads a feed ad into
 * flFeed. viewClick receives taps routed by SettingFragment_ViewBinding and opens feedback or one
 * of two PrivacyActivity pages, or flips the recommendation state. The toggle's icon and the
 * stored notice state are kept in step, because each tap reads the state, writes its opposite and
 * sets the matching icon.
 */
package com.camera.xiangji.rcone.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.FeedbackActivity;
import com.camera.xiangji.rcone.activity.PrivacyActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import com.camera.xiangji.rcone.ad.TTAdManagerHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends AdFragment {
    @BindView(com.iimbi.gxinj.aaen.R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Acts as the toggle itself: its image shows the current notice state and a tap on it flips
     * that state.
     */
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");
        // Reading the stored state here means the icon is right when the screen opens, before any
        // tap.
        if (TTAdManagerHolder.getNoticeState()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // The personalised-recommendation switch is only shown on some channels
        if ("vivo".equals(getString(R.string.channel)) || "xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
        // The feed ad goes into the fl_feed container bound to flFeed.
        showFeedAd(flFeed);
    }

    @OnClick({
            R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.qib_user_notice
    })
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.qib_user_notice:
                // The stored state, not the current icon, decides the direction: for example, a
                // state of true becomes false, the close icon is shown and the off toast appears.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


}
