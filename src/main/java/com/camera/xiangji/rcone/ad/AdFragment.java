/*
 * Fragment counterpart of AdActivity: it shows video and feed ads through AdManager using its host
 * activity, and reports the end of a video ad through fragmentAdClose. It shares
 * AdActivity.curVideoClass, so an activity and a fragment compete for the same close event; only
 * the one whose class name was stored last reacts.
 */
package com.camera.xiangji.rcone.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.camera.xiangji.rcone.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment的广告基类
 */
public abstract class AdFragment extends BaseFragment {
    private boolean isShowDialog = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }
        AdActivity.curVideoClass = this.getClass().getName();
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
            // requireActivity() throws when the fragment is not attached, so call this only while
            // it has a host.
            AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
        } else {
            if (AdConfig.isHuawei()) {
                fragmentAdClose();
            } else {
                AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent adCloseEvent) {
        String className = this.getClass().getName();
        // Clearing the shared field lets only one matching subscriber run fragmentAdClose for each
        // stored name.
        if (className.equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent adCloseEvent) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    /**
     * Empty hook; subclasses override it to carry on after the video ends, is skipped, or ads are
     * disabled.
     */
    protected void fragmentAdClose() {

    }

    protected void showFeedAd(ViewGroup feedViewGroup) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(requireActivity()).loadExpressAd(feedViewGroup);
    }

}
