/*
 * Photo-editing entry screen with a vertical list of ClickAdapter rows from BtnModel.getClick()
 * and a separate filter view. A tap on a row's start button or on the filter view records
 * pendingId and calls showVideoAd. fragmentAdClose then posts launchPending, which either opens
 * the media picker with request code 4 or starts IconActivity. The picker result comes back to
 * onMediaPicked through pickLauncher, which onAttach registers before the fragment is created, as
 * registerForActivityResult requires.
 */
package draw.box.tool.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iimbi.gxinj.aaen.R;
import com.camera.xiangji.rcone.activity.PsFilterActivity;
import com.camera.xiangji.rcone.activity.PsGraffitiActivity;
import com.camera.xiangji.rcone.activity.PsMosaicActivity;
import com.camera.xiangji.rcone.activity.PsTxtActivity;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.entity.PickerMediaResult;
import com.camera.xiangji.rcone.view.PickerMediaContract;

import draw.box.tool.activity.IconActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import draw.box.tool.adapter.ClickAdapter;
import draw.box.tool.entity.BtnModel;

/**
 * 修图
 */
public class EditFrament extends AdFragment {

    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private ClickAdapter clickAdapter;

    /**
     * -1 means nothing is pending. The field holds either a view id or a row position, and
     * launchPending tells them apart only by comparing with R.id.filter.
     */
    private int pendingId = -1;

    /**
     * Registered in onAttach, and must be registered before launch is called.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit;
    }


    @Override
    protected void init() {

        btnList.setLayoutManager(new LinearLayoutManager(mContext));

        clickAdapter = new ClickAdapter(BtnModel.getClick());
        btnList.setAdapter(clickAdapter);

        // Only taps on each row's qib_start child reach the listener. Taps elsewhere on a row do
        // nothing.
        clickAdapter.addChildClickViewIds(R.id.qib_start);
        clickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onBtnChildClick(adapter, view, position);
        });


        showFeedAd(flFeed);

    }


    @Override
    protected void fragmentAdClose() {
        flFeed.post(()->{
            launchPending();
        });
    }



    private void launchPending(){
        if(pendingId!=-1){
            if(pendingId==R.id.filter){
                PickerMediaParameter config = new PickerMediaParameter();
                // the request code comes back with the result and selects the filter editor
                config.requestCode(4);
                pickLauncher.launch(config);
            }else{
                // Any pending value other than R.id.filter, including a row position, is passed on
                // as is.
                IconActivity.start(mContext, pendingId);
            }
        }

        // Reset after every attempt, so a later call launches nothing unless a new tap sets
        // pendingId.
        pendingId = -1;
    }


    private void onBtnChildClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        // The adapter position itself is stored; for example, tapping the third row stores 2,
        // which launchPending hands to IconActivity.start.
        pendingId = position;
        showVideoAd();
    }


    private void onMediaPicked(PickerMediaResult result) {
        // Nothing happens when the picker reports no selection.
        if (result.isPicker()) {
            switch (result.getRequestCode()) {

                case 4:

                    // Only the first picked item's path is used.
                    PsFilterActivity.Companion.show(mActivity, result.getResultData().get(0).getPath());
                    break;

                case 5:

                    PsTxtActivity.Companion.show(mActivity, result.getResultData().get(0).getPath());
                    break;

                case 6:

                    PsGraffitiActivity.Companion.show(mActivity, result.getResultData().get(0).getPath());
                    break;

                case 2:

                    PsMosaicActivity.Companion.show(mActivity, result.getResultData().get(0).getPath());
                    break;

                default:
                    break;
            }
        }
    }


    @OnClick(R.id.filter)
    public void onClick(View view) {
        // Stores the tapped view's id, which with this binding is R.id.filter.
        pendingId = view.getId();
        showVideoAd();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Registering here, before the fragment reaches the created state, is required:
        // registerForActivityResult throws IllegalStateException if it is called later.
        pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            onMediaPicked(result);
        });
    }

}
