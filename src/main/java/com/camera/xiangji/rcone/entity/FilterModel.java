/*
 * Builds the album-video filter list from the filter types the picture editor uses, and maps a
 * chosen thumbnail back to a playable filter. Both methods walk Constants.FILTER_TYPES in the same
 * order, so a list position and its thumbnail id stay tied to one filter type.
 */
package com.camera.xiangji.rcone.entity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.hw.photomovie.filter.IMovieFilter;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.CpuFilter;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册视频滤镜：与图片滤镜同一套颜色，以缩略图区分
 */
public class FilterModel {
    private int icon;
    private String title;

    public FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public static List<FilterModel> getAlbumModel() {
        List<FilterModel> list = new ArrayList<>();
        for (MagicFilterType type : Constants.FILTER_TYPES) {
            list.add(new FilterModel(FilterTypeHelper.FilterType2Thumb(type), FilterTypeHelper.FilterType2Name(type)));
        }
        return list;
    }

    /**
     * 缩略图对应的滤镜；原图为 null
     */
    public static IMovieFilter initFilter(int icon) {
        // Linear scan keyed by thumbnail id: the first type whose thumbnail matches and that has a
        // color matrix wins; a type without a matrix, or an unknown id, falls through to null.
        for (MagicFilterType type : Constants.FILTER_TYPES) {
            ColorMatrix matrix = CpuFilter.colorMatrix(type);
            if (FilterTypeHelper.FilterType2Thumb(type) == icon && matrix != null) {
                // Each call of the returned filter builds a new ColorMatrixColorFilter around the
                // same captured matrix.
                return () -> new ColorMatrixColorFilter(matrix);
            }
        }
        return null;
    }
}
