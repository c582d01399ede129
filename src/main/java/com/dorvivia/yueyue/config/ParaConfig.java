/*
 * Holds the shared string keys the app uses to store and pass values, such as locally saved login
 * data, price and time ranges, order and share details and refresh flags, plus file-name pieces
 * and one intent request/result code pair. Nearly every key's value equals its own name, so a
 * value written under one constant is found only through the same constant or the same literal.
 * The only mutable members are the two screen-size ints, which read 0 until something assigns
 * them.
 */
package com.dorvivia.yueyue.config;

public class ParaConfig {
    //登录信息保存再本地key
    public static final String LoginBeanKey = "LoginBeanKey";

    public static final String End_Money = "End_Money";
    public static final String Start_Money = "Start_Money";
    public static final String Keep_Time_End = "Keep_Time_End";
    public static final String Keep_Time_Start = "Keep_Time_Start";
    public static final String PERSON_INFO = "PERSON_INFO";
    public static final String Time_Flag = "Time_Flag";
    //搜索返回
    public static final String KEY_WORD = "KEY_WORD";

    public static final String Time_Day_key = "Time_Day_key";
    public static final String Time_Hour_key = "Time_Hour_key";
    public static final String Time_Min_key = "Time_Min_key";
    public static final String Time_Day_key1 = "Time_Day_key1";
    public static final String Time_Hour_key1 = "Time_Hour_key1";
    public static final String Time_Min_key1 = "Time_Min_key1";
    public static final String Result_ApplyStr_key = "Result_ApplyStr_key";
    public static final String Video_Play_Path_Key = "Video_Play_Path_Key";
    //分享出生年月日
    public static final String Share_Borth_Time_key = "Share_Borth_Time_key";
    public static final String Time_Keep_key = "Time_Keep_key";
    public static final String Order_Info_Key = "Order_Info_Key";
    public static final String Order_Info_ShareKey = "Order_Info_ShareKey";
    public static final String Share_Borth_key = "Share_Borth_key";
    public static final String Share_CityOn_key = "Share_CityOn_key";
    public static final String Share_City_key = "Share_City_key";
    //是否有未读消息
    public static final String UN_READ = "UN_READ";
    //从关注过来的绑定通知
    public static final String GUANZHU_EDIT = "GUANZHU_EDIT";
    //客户端服务器和自己的订单返回刷新的标志
    public static final String CUSTOR_DETAIL_OPER = "CUSTOR_DETAIL_OPER";
    //客户端V服务器订单返回刷新标志
    public static final String CUSTOR_ORDER = "CUSTOR_ORDER";
    public static final String SEIVICE_ORDER = "SEIVICE_ORDER";
    public static final String lOCATION_KEY = "lOCATION_KEY";
    //屏幕高度及宽度
    public static int mScreenHigth;
    /**
     * Like mScreenHigth, this is a plain static int with no synchronization; it stays 0 until
     * assigned, so code that sizes views from it must run after it is set.
     */
    public static int mScreenWidth;

    public static final String CHECK_VEWSION = "CHECK_VEWSION";

    /**
     * The value differs from the name, so the stored key is WHAT_ACTION and WHATDOACTIVONID maps
     * to WHAT_ACTION_ID; looking up the literal constant name finds nothing.
     */
    public static final String WHATDOACTIVON = "WHAT_ACTION";
    public static final String WHATDOACTIVONID = "WHAT_ACTION_ID";

    /**
     * FILE_NAME is wrapped in slashes and RETURN_FILE_NAME ends in one, so FILE_NAME +
     * RETURN_FILE_NAME forms a nested directory path with single separators; the head and ID-card
     * suffixes carry file extensions while the two video pieces do not.
     */
    public static final String FILE_NAME = "/ChaoShe/";
    public static final String RETURN_FILE_NAME = "RETURN/";
    public static final String VIDEO_AME = "_video_";
    public static final String VIDEO_IMG_AME = "_videoImg_";
    public static final String HEAD_IMG_AME = "_headImg.jpg";
    public static final String REAL_IMG_ONE = "_IDCardNO01.png";
    public static final String REAL_IMG_TWO = "_IDCardNO02.png";

    //Intene进入申请界面回传值
    public static final int RequestCode_ApplyInfo = 5;
    /**
     * Equal to RequestCode_ApplyInfo, as both are 5, so a result handler checking either constant
     * compares against the same number.
     */
    public static final int ResultCode_ApplyInfo = 5;
}
