/*
 * Shows one text line per DataModel. The item's content is parsed as HTML with Jsoup, and only the
 * text inside div elements with class "content" goes into the title view.
 */
package com.camera.xiangji.rcone.adapter;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.DataModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ArticleAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DataModel item) {
        String text=null;
        try {
            // If several divs match, Elements.text() joins their texts with spaces, and no match
            // gives an empty string. If any step here throws, text keeps its null start value when
            // it reaches setText.
            Document document= Jsoup.parse(item.getContent());
            Elements elements=document.select("div.content");
            text=elements.text();
        }catch (Exception e){
            e.printStackTrace();
        }
        helper.setText(R.id.title,text);
    }
}
