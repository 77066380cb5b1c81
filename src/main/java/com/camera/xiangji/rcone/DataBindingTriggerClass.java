package com.camera.xiangji.rcone;

/**
* 作用描述：通过这个类来触发布局xml文件里的<data>生成 DataBinding
*/
public class DataBindingTriggerClass {
}
