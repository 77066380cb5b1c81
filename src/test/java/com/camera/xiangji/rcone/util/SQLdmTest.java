package com.camera.xiangji.rcone.util;

import static org.junit.Assert.assertTrue;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.entity.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLdmTest {

    @Test
    public void categoriesComeFromTheBundledDatabaseWithBundledImages() throws Exception {
        List<DataModel> photos = SQLdm.queryDataJing("摄影");
        List<String> posters = SQLdm.queryDataJingStr("海报");
        assertTrue(photos.size() >= 4);
        assertTrue(posters.size() >= 9);
        for (String img : posters) {
            // each row points at a picture shipped in the assets
            App.getContext().getAssets().open(img.replace("file:///android_asset/", "")).close();
        }
        for (DataModel article : SQLdm.queryData()) {
            assertTrue(article.getContent().startsWith("<div class=\"content\">"));
        }
        // the category is a parameter, not part of the SQL text
        assertTrue(SQLdm.queryDataJing("摄影' OR '1'='1").isEmpty());
    }
}
