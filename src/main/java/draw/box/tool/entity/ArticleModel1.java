/*
 * Immutable holder of one image address, set in the constructor.
 */
package draw.box.tool.entity;

/**
 * 头图：一张图片的地址
 */
public class ArticleModel1 {
    private final String sourceUrl;

    public ArticleModel1(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
