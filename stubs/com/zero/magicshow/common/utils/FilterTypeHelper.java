// Stand-in for MagicShow's FilterTypeHelper (com.zero.magicshow, app-local library, not served): the name and
// thumbnail of each filter in Constants.FILTER_TYPES.
package com.zero.magicshow.common.utils;

import com.camera.xiangji.rcone.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class FilterTypeHelper {

    public static String FilterType2Name(MagicFilterType filterType) {
        switch (filterType) {
            case GRAY:
                return "黑白";
            case WARM:
                return "暖阳";
            case COOL:
                return "清凉";
            case SEPIA:
                return "怀旧";
            case VIVID:
                return "鲜艳";
            case FADE:
                return "淡雅";
            default:
                return "原图";
        }
    }

    public static int FilterType2Thumb(MagicFilterType filterType) {
        switch (filterType) {
            case GRAY:
                return R.mipmap.ic_filter_gray;
            case WARM:
                return R.mipmap.ic_filter_warm;
            case COOL:
                return R.mipmap.ic_filter_cool;
            case SEPIA:
                return R.mipmap.ic_filter_sepia;
            case VIVID:
                return R.mipmap.ic_filter_vivid;
            case FADE:
                return R.mipmap.ic_filter_fade;
            default:
                return R.mipmap.ic_filter_none;
        }
    }
}
