/*
 * Shows a dubbing list split over two RecyclerViews from AudioModel.getAudio(): the first four
 * entries go vertically in list1 and the rest go horizontally in list2. A tap on either list
 * stores the chosen AudioModel in selectedAudio and calls showVideoAd. fragmentAdClose later posts
 * launchSelected, which opens AudioPlayActivity with that entry and clears the field.
 */
package draw.box.tool.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iimbi.gxinj.aaen.R;

import draw.box.tool.activity.AudioPlayActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import draw.box.tool.adapter.AudioAdapter;
import draw.box.tool.adapter.AudioAdapter2;
import draw.box.tool.entity.AudioModel;

/**
 * 配音秀
 */
public class DubFrament extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;

    private AudioAdapter audioAdapter;
    private AudioAdapter2 audioAdapter2;
    /**
     * Set by a tap, then read and cleared by launchSelected. Null means there is nothing to open.
     */
    private AudioModel selectedAudio;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dub;
    }


    @Override
    protected void init() {


        list1.setLayoutManager(new LinearLayoutManager(mContext));

        // Needs at least four entries. With ten, list1 gets indices 0–3 and list2 gets indices
        // 4–9.
        audioAdapter = new AudioAdapter(AudioModel.getAudio().subList(0, 4));
        list1.setAdapter(audioAdapter);

        audioAdapter.setOnItemClickListener((adapter, view, position) -> {
            onAudioItemClick(adapter, view, position);
        });


        list2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        audioAdapter2 = new AudioAdapter2(AudioModel.getAudio().subList(4, AudioModel.getAudio().size()));
        list2.setAdapter(audioAdapter2);

        audioAdapter2.setOnItemClickListener((adapter, view, position) -> {
            onAudio2ItemClick(adapter, view, position);
        });

        showFeedAd(flFeed);

    }


    @Override
    protected void fragmentAdClose() {
        // Deferred by one main-thread message through list1's queue.
        list1.post(()->{
            launchSelected();
        });
    }


    private void launchSelected(){
        if(selectedAudio!=null){
            AudioPlayActivity.Companion.start(mContext, selectedAudio,0);
        }
        // Cleared even when already null, so a later call cannot reopen the same entry.
        selectedAudio = null;

    }


    private void onAudioItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        selectedAudio = audioAdapter.getItem(position);
        showVideoAd();
    }


    private void onAudio2ItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        // A second tap before launchSelected runs overwrites the first choice, so only the latest
        // one is opened.
        selectedAudio = audioAdapter2.getItem(position);
        showVideoAd();
    }



}
