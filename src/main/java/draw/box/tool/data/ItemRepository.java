/*
 * Static reads by category name through SQLdm's queries. getArticles also fills in each model's
 * des field.
 */
package draw.box.tool.data;

import com.camera.xiangji.rcone.entity.DataModel;
import com.camera.xiangji.rcone.util.SQLdm;

import org.jsoup.Jsoup;

import java.util.List;

/**
 * 漫画、插画和图片：与 SQLdm 同一个内置数据库
 */
public class ItemRepository {

    /**
     * 漫画文章，简介取自正文
     */
    public static List<DataModel> getArticles() {
        List<DataModel> list = SQLdm.queryDataJing("漫画");
        for (DataModel model : list) {
            // Jsoup.parse(...).text() drops the tags, so des becomes the visible text of the HTML
            // body. It overwrites des on every returned model.
            model.des = Jsoup.parse(model.getContent()).text();
        }
        return list;
    }

    public static List<DataModel> getModelsByType(String type) {
        return SQLdm.queryDataJing(type);
    }

    public static List<String> getImagesByType(String type) {
        return SQLdm.queryDataJingStr(type);
    }
}
