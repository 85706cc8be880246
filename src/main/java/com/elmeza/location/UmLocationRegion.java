package com.elmeza.location;

/**
 * Chooses which city's local coordinate system applies to a conversion.
 */
public enum UmLocationRegion {
    //未知坐标系
    None,
    //深圳
    ShenZhen,
    //福州
    FuZhou,
    //许昌
    XuChang,
    //珠海
    ZhuHai,
    //北京
    BeiJing,
    //佛山
    FoShan,
    //江门
    JiangMen,
    //哈尔滨
    HaErBin,
    //海口
    HaiKou,
    //郑州
    ZhengZhou,
    //黄冈
    HuangGang,
    //安福
    AnFu
}
