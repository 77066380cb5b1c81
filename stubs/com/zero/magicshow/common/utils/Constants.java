// Stand-in for MagicShow's Constants (com.zero.magicshow, app-local library, not served): the filter list.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class Constants {
    /** The filters offered in the lists, NONE (the original picture) first. */
    public static final MagicFilterType[] FILTER_TYPES = {
            MagicFilterType.NONE,
            MagicFilterType.GRAY,
            MagicFilterType.WARM,
            MagicFilterType.COOL,
            MagicFilterType.SEPIA,
            MagicFilterType.VIVID,
            MagicFilterType.FADE
    };
}
