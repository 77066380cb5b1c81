package draw.box.tool.adapter;

/**
 * 横排的图片（与 ImageChildAdapter 相同）
 */
public class ImageAdapter extends ImageChildAdapter {
}
