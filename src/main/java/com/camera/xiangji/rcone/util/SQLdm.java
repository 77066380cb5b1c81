/*
 * Keeps a prepackaged SQLite database of titled content rows and answers category queries.
 * openDatabase builds the tables from the bundled SQL script the first time, then each query opens
 * the database, reads its rows and closes it.
 */
package com.camera.xiangji.rcone.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.entity.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 内置数据库：首次使用时执行 assets/data.sql（建表和数据，一行一条语句）
 */
public class SQLdm {
    private static final String DB_NAME = "data.db";
    private static final String SQL_ASSET = "data.sql";

    private static SQLiteDatabase openDatabase() {
        // Version 1 with an empty onUpgrade: onCreate runs only when data.db does not exist yet,
        // so editing data.sql alone does not change an installed database.
        return new SQLiteOpenHelper(App.getContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Statements are split on a semicolon followed by a newline, so a value containing
                // that pair would be cut in two; blank pieces, such as the one after the last
                // statement, are skipped.
                for (String sql : ThisUtils.getStringFromAssets(SQL_ASSET).split(";\n")) {
                    if (!sql.trim().isEmpty()) {
                        db.execSQL(sql);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getReadableDatabase();
    }

    /**
     * 文章列表
     */
    public static List<DataModel> queryData() {
        return queryDataJing("文章");
    }

    /**
     * 某一分类的数据，按入库顺序
     */
    public static List<DataModel> queryDataJing(String category) {
        List<DataModel> list = new ArrayList<>();
        // Both resources close, cursor first, after the rows have been copied into DataModel
        // objects.
        try (SQLiteDatabase db = openDatabase();
             Cursor cursor = db.rawQuery("SELECT title, content, img FROM data WHERE category = ? ORDER BY id", new String[]{category})) {
            while (cursor.moveToNext()) {
                list.add(new DataModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    /**
     * 某一分类的图片地址
     */
    public static List<String> queryDataJingStr(String category) {
        // Keeps queryDataJing's order; a NULL img becomes a null entry.
        List<String> list = new ArrayList<>();
        for (DataModel model : queryDataJing(category)) {
            list.add(model.getImg());
        }
        return list;
    }
}
