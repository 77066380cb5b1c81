/*
 * A voice-over entry. It is Serializable so AudioPlayActivity can receive it as an intent extra.
 * getAudio builds the fixed catalogue of six.
 */
package draw.box.tool.entity;

import com.iimbi.gxinj.aaen.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 配音：名称、音色、封面和音频（raw 资源）
 */
public class AudioModel implements Serializable {
    public String title;
    public String title2;
    /**
     * Address of a file under android_asset, which AudioPlayActivity loads with Glide.
     */
    public String img;
    /**
     * Raw resource id, handed to MediaPlayer.create.
     */
    public int audio;

    public AudioModel(String title, String title2, String img, int audio) {
        this.title = title;
        this.title2 = title2;
        this.img = img;
        this.audio = audio;
    }

    public static List<AudioModel> getAudio() {
        // Each call builds new objects. Arrays.asList gives a fixed-size list: set works, while
        // add and remove throw.
        return Arrays.asList(
                new AudioModel("早安问候", "甜美女声", "file:///android_asset/img/sheying1.png", R.raw.draw_audio1),
                new AudioModel("晚安故事", "温柔男声", "file:///android_asset/img/sheying2.png", R.raw.draw_audio2),
                new AudioModel("生日祝福", "童声", "file:///android_asset/img/sheying3.png", R.raw.draw_audio3),
                new AudioModel("新年贺词", "播音腔", "file:///android_asset/img/sheying4.png", R.raw.draw_audio4),
                new AudioModel("搞笑对白", "大叔音", "file:///android_asset/img/sheying5.png", R.raw.draw_audio5),
                new AudioModel("动画旁白", "少年音", "file:///android_asset/img/sheying6.png", R.raw.draw_audio6));
    }
}
