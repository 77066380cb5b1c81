/*
 * ImageActivity fills this with setNewInstance after building it empty.
 */
package draw.box.tool.adapter;

/**
 * 两列的图片（与 MemeAdapter 相同，数据之后再给）
 */
public class ImageAdapter2 extends MemeAdapter {

    public ImageAdapter2() {
        super(null);
    }
}
