/*
 * Defines a plain list-item record of five public string fields and two static factories, each of
 * which builds a fresh, fixed list of thirty items. The first factory fills the image URL, the
 * title and a path under a1/, and leaves title2 and time empty. The second fills only a path under
 * b2/ and leaves every other field an empty string. The record reports a single item type to the
 * adapter library and is Serializable, so instances can be written as object streams.
 */
package com.camera.xiangji.rcone.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and mutable with no getters, so callers read and write them directly. None is
 * null when built by the factories below, because every argument they pass is a literal.
 */
public class ArticleModel implements MultiItemEntity, Serializable {
    /**
     * Headline text, which is empty in every item from getData2.
     */
    public String title;
    /**
     * Secondary text. Both factories pass an empty string here, so a view that shows it renders
     * nothing unless a caller sets it.
     */
    public String title2;
    /**
     * Remote image URL string in getData items and empty in getData2 items. Nothing in this class
     * loads it.
     */
    public String img;
    /**
     * Empty in every item the shown factories build. No parsing or format check is applied to it.
     */
    public String time;
    /**
     * Relative path such as a1/t3.txt. The prefix tells which factory built the item, and the
     * number matches the item's one-based position in its list.
     */
    public String filePath;


    /**
     * Argument order is img, title, title2, time, filePath, which differs from the field
     * declaration order. Because all five are Strings, swapping img and title at a call site still
     * compiles. For example, the first entry in getData passes the URL first, so img gets the URL
     * and title gets the headline.
     */
    public ArticleModel(String img,String title,String title2, String time,String filePath) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
        this.time = time;
        this.filePath = filePath;
    }
    /**
     * Builds a new ArrayList on each call, so a caller that sorts or removes entries does not
     * change the next call's result. Entries are added in order, so index i holds filePath
     * a1/t(i+1).txt: index 0 holds a1/t1.txt and index 29 holds a1/t30.txt.
     */
    public static List<ArticleModel> getData() {
        List<ArticleModel> list =new ArrayList<>();
        // title2 and time are passed as empty strings in every entry of this list.
        list.add(new ArticleModel("https://pics6.baidu.com/feed/d058ccbf6c81800a384a31c3a333d8f0838b4764.jpeg@f_auto?token=e0db067e039c4f9d8304757005c72a34", "生活里变美的36个小妙招", "", "", "a1/t1.txt"));
        list.add(new ArticleModel("https://pics3.baidu.com/feed/adaf2edda3cc7cd97dfe2a186f0b2939b90e9134.jpeg@f_auto?token=dd95bbec495003880e34b413bb7d1a52&s=BDA0CB151BDA5BD29AA40CFD0300E021", "变美变漂亮的8个小诀窍，护肤只是其一，最后一个更重要", "", "", "a1/t2.txt"));
        list.add(new ArticleModel("https://pics4.baidu.com/feed/a5c27d1ed21b0ef49de3460ec2a615d380cb3ec6.jpeg@f_auto?token=ddf93de5d931f4a593485ae93088f460", "生活中10个变美小诀窍，让你不知不觉变美", "", "", "a1/t3.txt"));
        list.add(new ArticleModel("http://p3.itc.cn/q_70/images03/20200921/38e714ad00874cc9a8e147769262d6d6.png","这可能是史上最全的变美秘籍","", "", "a1/t4.txt"));
        list.add(new ArticleModel("https://pics1.baidu.com/feed/314e251f95cad1c8f5d43983c001df00c83d51f4.jpeg@f_auto?token=e672475ae770ed2e47892d4b220fe55a", "想变美？快收藏这份独家变美秘籍！", "", "", "a1/t5.txt"));
        list.add(new ArticleModel("https://pic3.zhimg.com/v2-be66d96d6f2b173b941ce0755b1f5f12_b.webp?consumer=ZHI_MENG", "有哪些帮助女生变美的实用小技巧、小方法？", "", "", "a1/t6.txt"));
        list.add(new ArticleModel("https://pics7.baidu.com/feed/0824ab18972bd40742babb40a4bcb0590eb309cf.jpeg@f_auto?token=030808fdd5ae757b4f5334f1bd82dc68&s=74B81DD74A336294473D81ED0300002B", "女生变美40个小窍门，跟着学，变美很简单", "", "", "a1/t7.txt"));
        list.add(new ArticleModel("https://pics5.baidu.com/feed/86d6277f9e2f07084c249cd1bd4d6590a801f2b5.jpeg@f_auto?token=17fedc44cfcc7a98f4021710140a713f", "40个实用变美小技巧", "", "", "a1/t8.txt"));
        list.add(new ArticleModel("https://pics1.baidu.com/feed/bd3eb13533fa828bf7c3159bcf45313d960a5a4d.png@f_auto?token=140e7b91b3e3343b5a32a2fce042e3e1", "让你变美的30个小技巧，女孩子一定要知道", "", "", "a1/t9.txt"));
        list.add(new ArticleModel("https://pics6.baidu.com/feed/c2fdfc039245d688f3c069fcfa112612d01b2483.jpeg@f_auto?token=7e05fab011c8416b2ea4bf84bf9eb05f", "分享8个变美小技巧，“普通人”也能气质加分，建议学起来", "", "", "a1/t10.txt"));
        list.add(new ArticleModel("https://pics6.baidu.com/feed/f31fbe096b63f6244f32e13ae6b43ef31b4ca39c.jpeg@f_auto?token=2dadbeb7732137d2390f922a58723542", "每天10个变美小技巧，比敷面膜更管用，越早知道越好！","", "", "a1/t11.txt"));
        list.add(new ArticleModel("https://pics3.baidu.com/feed/63d9f2d3572c11df776fd02cd1655cdaf603c2d4.jpeg@f_auto?token=630d6eb159ff35db982f481e5ffcd23f","无关年龄，让你悄悄变美的20个生活小技巧","", "", "a1/t12.txt"));
        list.add(new ArticleModel("https://pics0.baidu.com/feed/a1ec08fa513d2697c27cf7b75f5b71f14116d8dc.jpeg@f_auto?token=37cb8de9945ca0640db8361f6a8c4ce9","8个女生变美的小技巧","", "", "a1/t13.txt"));
        list.add(new ArticleModel("https://pics2.baidu.com/feed/8694a4c27d1ed21b29e21999f2cd96c350da3fc8.jpeg@f_auto?token=9abb28c647f3c0603ddbc146dd9e4945","长相一般，如何让自己越来越漂亮？坚持这些小技巧让你变得更漂亮","", "", "a1/t14.txt"));
        list.add(new ArticleModel("https://mmbiz.qpic.cn/mmbiz_jpg/OV83m3pQCiafmHzA0WEklb0P8Z5ib9ic5zAkKOdo8XTfl3vfZ9JpTnuhYNDiaQvfNbjwhTYmQcZDLjz4QOTTEHf7hA/640?wx_fmt=jpeg&wxfrom=5&wx_lazy=1&wx_co=1","32个偷偷变美的小技巧，养成习惯，学生党也能变身“逆袭女神”","", "", "a1/t15.txt"));
        list.add(new ArticleModel("https://pics6.baidu.com/feed/0e2442a7d933c895c8123cc7a0e8bcf783020024.jpeg@f_auto?token=45006581ddec4f3d0076cd83a2ce0b12&s=755AA377474841471E59ACCE0300C037","这些坑你不用踩，30个变美的小技巧","", "", "a1/t16.txt"));
        list.add(new ArticleModel("https://pics3.baidu.com/feed/7e3e6709c93d70cf10832a32acad5a04baa12b0d.jpeg@f_auto?token=ec97eff2d322664350f93bf99a257b29&s=4AE18D5254B177905D6849DD03001063","想要逆袭成为小仙女，这70个变美小技巧，堪比整容！","", "", "a1/t17.txt"));
        list.add(new ArticleModel("https://pics1.baidu.com/feed/738b4710b912c8fc12c78f02a677c04cd7882142.jpeg@f_auto?token=d0cdf08b7afaa032f3e04cbd4472809f","变美变漂亮的4个小窍门，坚持一段时间，皮肤会越变越水润","", "", "a1/t18.txt"));
        list.add(new ArticleModel("https://pics0.baidu.com/feed/d52a2834349b033b7a380b87412828d9d439bd2f.jpeg@f_auto?token=10e681b06d7e9fe0762ab6675a0643ae","女生如何不化妆也可以变美，15个技巧照着做半年提升颜值","", "", "a1/t19.txt"));
        list.add(new ArticleModel("https://pics5.baidu.com/feed/0bd162d9f2d3572cae5534db5f90952163d0c389.jpeg@f_auto?token=ddd08265b06bcabb75ccf4f376905e0b","不动刀不花钱，10个让女生越变越好看的小技巧！","", "", "a1/t20.txt"));
        list.add(new ArticleModel("https://pics1.baidu.com/feed/9f510fb30f2442a75021c81999b1ba4dd0130252.jpeg@f_auto?token=a7608dd8c367f4093c332fae43366b11&s=C72123E35C3393EB4DB1E13E03008002","假期悄悄变美的十五个小技巧，学会之后，以后变离女神也不远了","", "", "a1/t21.txt"));
        list.add(new ArticleModel("https://img.ddnx.com/allimg/2112/61bf03c09315738167.png","女人变漂亮的八个技巧","", "", "a1/t22.txt"));
        list.add(new ArticleModel("https://www.daquan.com/uploads/allimg/190126/2-1Z126163G9.jpg","女生变美40个小窍门，女生如何让自己颜值逆袭","", "", "a1/t23.txt"));
        list.add(new ArticleModel("https://nimg.ws.126.net/?url=http%3A%2F%2Fdingyue.ws.126.net%2F2021%2F0114%2F3bedc770j00qmwr6r006ed200u0011eg00hv00m9.jpg&thumbnail=660x2147483647&quality=80&type=jpg", "20个不花钱的变美小技巧，普通女孩也能颜值飙升！","", "", "a1/t24.txt"));
        list.add(new ArticleModel("https://p8.itc.cn/images01/20220222/f19ee84bf0a5401a847c2a6c456b663e.jpeg","长相普通如何变美？记住这5个小技巧，氛围美女的气质直接拉满 ","", "", "a1/t25.txt"));
        list.add(new ArticleModel("https://img.ddnx.com/allimg/2112/61bf039a906a262204.png","女人变漂亮的技巧","", "", "a1/t26.txt"));
        list.add(new ArticleModel("https://img.ddnx.com/allimg/2112/61bf11a9b88fd24213.png","女人吃什么五官变漂亮","", "", "a1/t27.txt"));
        list.add(new ArticleModel("https://img.ddnx.com/allimg/2112/61bf1f9f4ac4929593.png","女人变美的方法有哪些","", "", "a1/t28.txt"));
        list.add(new ArticleModel("https://img.ddnx.com/allimg/2112/61bf037f693f922854.png","女人变漂亮的秘密","", "", "a1/t29.txt"));
        list.add(new ArticleModel("https://img.ddnx.com/allimg/2112/61bf4435d3e5b34967.png","皮肤美白最有效的方法有哪些呢","", "", "a1/t30.txt"));
        // Returns exactly thirty entries, so the list is never empty.
        return list;
    }

    /**
     * Same shape as getData but for the b2 set: thirty fresh items in order, with index i mapping
     * to b2/t(i+1).txt.
     */
    public static List<ArticleModel> getData2() {
        List<ArticleModel> list =new ArrayList<>();
        // Only filePath is set. The other four fields are empty strings rather than null, so
        // string methods on them do not throw, but a view bound from these items shows blank text.
        list.add(new ArticleModel("", "", "", "", "b2/t1.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t2.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t3.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t4.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t5.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t6.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t7.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t8.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t9.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t10.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t11.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t12.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t13.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t14.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t15.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t16.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t17.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t18.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t19.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t20.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t21.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t22.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t23.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t24.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t25.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t26.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t27.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t28.txt"));
        list.add(new ArticleModel("", "", "", "", "b2/t29.txt"));
        // Last entry, b2/t30.txt, sits at index 29.
        list.add(new ArticleModel("", "", "", "", "b2/t30.txt"));
        return list;
    }


    /**
     * Required by the adapter library's multi-item interface, which uses the returned value to
     * choose a layout for each item.
     */
    @Override
    public int getItemType() {
        // Constant 0 for every instance, so all ArticleModel items map to the same item type
        // whichever factory built them.
        return 0;
    }
}
