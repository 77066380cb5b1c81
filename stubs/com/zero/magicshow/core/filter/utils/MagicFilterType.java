// Stand-in for MagicShow's MagicFilterType (com.zero.magicshow, an app-local library that is not served):
// the colour filters listed in Constants.FILTER_TYPES and the adjust types the editors use.
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE,
    GRAY,
    WARM,
    COOL,
    SEPIA,
    VIVID,
    FADE,
    BRIGHTNESS,
    CONTRAST,
    EXPOSURE,
    HUE,
    SATURATION,
    SHARPEN,
    IMAGE_ADJUST
}
