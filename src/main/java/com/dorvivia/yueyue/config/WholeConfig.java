/*
 * Keeps app-wide mutable state in public static fields: the logged-in user's bean, the
 * version-check result, connection and refresh flags, and the chat price passed between screens.
 * Any class can read or overwrite these without synchronization.
 */
package com.dorvivia.yueyue.config;

import com.dorvivia.yueyue.bean.CheckVersionOutBean;
import com.dorvivia.yueyue.bean.LoginOutBean;

public class WholeConfig {

    //登录信息Bean
    public static LoginOutBean mLoginBean = null;
    public static String FtpLookAddress;

    //选填信息
    public static boolean IsLoginInfoChanse;

    public static  boolean FirstGetInfoSuccess = false;
    public static  boolean IsLogin;
    //标志是否连接到融云
    public static  boolean  ISCONNECT=false;

    //标志是否滚到底部
    public static boolean  ISHIDE=false;

    //标志是否刷新我的界面
    public static  boolean IsLoginInfoEdit;
    public static  boolean IsServiceStop = true;
    public static String mVideoOrderID ;

    //收到会话列表消息通知后是否刷新loadData
    public static boolean mISLoad = false;
    //返回是否启动后第一次获取版本号
    public static boolean FirstgetIVersion = false;
    public static boolean ISUPDATEPAYSUCCESS;
    //版本信息Bean
    public static CheckVersionOutBean mCheckVisionBean;
    //聊天上一页传来的聊天价格
    public static String mChatMoney = "1";

}
