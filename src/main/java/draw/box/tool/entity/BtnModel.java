/*
 * A tool row of icon resource and title. getClick returns four rows, indexed by IconActivity's
 * "position" extra.
 */
package draw.box.tool.entity;

import com.iimbi.gxinj.aaen.R;

import java.util.Arrays;
import java.util.List;

/**
 * 修图页的一行工具：图标和名称
 */
public class BtnModel {
    public int img;
    public String title;

    public BtnModel(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public static List<BtnModel> getClick() {
        // A new fixed-size list on each call.
        return Arrays.asList(new BtnModel(R.mipmap.chuangyi0, "创意图标"), new BtnModel(R.mipmap.fense0, "粉色图标"),
                new BtnModel(R.mipmap.jieri0, "节日图标"), new BtnModel(R.mipmap.jijian0, "极简图标"));
    }
}
