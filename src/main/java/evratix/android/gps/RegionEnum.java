/*
 * Lists the regions a fix can be tagged with, with None as the no-region value; GPSParameter
 * defaults to ShenZhen. parseText turns text into a constant by case-insensitive comparison with
 * each constant's name.
 */
package evratix.android.gps;

public enum  RegionEnum {
        None,          //默认空
        ShenZhen,				//深圳
        FuZhou,					//福州
        XuChang,				//许昌
        ZhuHai,					//珠海
        BeiJing,					//北京
        FoShan,   //佛山
        JiangMen,			//江门
        HaErBin,			//哈尔滨
        HaiKou,			//海口
        ZhengZhou,  //郑州
        HuangGang,  //黄冈 
        AnFu,		//安福
        SolneLia,//柳州
        SolneLia2,//柳州
        TaiHe,//太和
        WuYuan;//婺源

        /**
         * Runs all sixteen checks with no else, comparing the whole text ignoring case with each
         * name from toString; because no two names are equal ignoring case, at most one matches.
         * For example "zhuhai" gives ZhuHai, "SolneLia2" gives SolneLia2 rather than SolneLia, and
         * "Shanghai" gives None.
         */
        public static RegionEnum parseText(String text) {
            // Null, empty, "None" and any unmatched text all end as None, since None itself has no
            // check.
            RegionEnum returnValue = RegionEnum.None;
            if(text != null && text.length() > 0)
            {
                if(text.equalsIgnoreCase(BeiJing.toString()))
                {
                    returnValue = BeiJing;
                }
                if(text.equalsIgnoreCase(JiangMen.toString()))
                {
                    returnValue = JiangMen;
                }
                if(text.equalsIgnoreCase(ZhuHai.toString()))
                {
                    returnValue = ZhuHai;
                }
                if(text.equalsIgnoreCase(ShenZhen.toString()))
                {
                    returnValue = ShenZhen;
                }
                if(text.equalsIgnoreCase(XuChang.toString()))
                {
                    returnValue = XuChang;
                }
                if(text.equalsIgnoreCase(FoShan.toString()))
                {
                    returnValue = FoShan;
                }
                if(text.equalsIgnoreCase(FuZhou.toString()))
                {
                    returnValue = FuZhou;
                }
                if(text.equalsIgnoreCase(ZhengZhou.toString()))
                {
                    returnValue = ZhengZhou;
                }
                if(text.equalsIgnoreCase(HaiKou.toString()))
                {
                    returnValue = HaiKou;
                }
                if(text.equalsIgnoreCase(HaErBin.toString()))
                {
                    returnValue = HaErBin;
                }
                if(text.equalsIgnoreCase(HuangGang.toString()))
                {
                    returnValue = HuangGang;
                }
                if(text.equalsIgnoreCase(AnFu.toString()))
                {
                    returnValue = AnFu;
                }
                if(text.equalsIgnoreCase(SolneLia.toString()))
                {
                    returnValue = SolneLia;
                }
                if(text.equalsIgnoreCase(SolneLia2.toString()))
                {
                    returnValue = SolneLia2;
                }
                if(text.equalsIgnoreCase(TaiHe.toString()))
                {
                    returnValue = TaiHe;
                }
                if(text.equalsIgnoreCase(WuYuan.toString()))
                {
                    returnValue = WuYuan;
                }
            }
            return returnValue;
        }
    }
