/*
 * Holds static settings: a base site address, page addresses built from it, a boolean flag, and
 * app id and token strings.
 */
package com.selbetra.ycjx.config;

public class Config {

    public static String url = "https://www.drivingschool.example";

    /**
     * These addresses are concatenated once at class load, so later changes to url do not update
     * them.
     */
    public static String urlsy = url + "/h5/index.html?device=phone";
    public static String urlyk = url + "/h5/yuekao.html";
    public static String urlcha = url + "/h5/chengji.html";
    public static String urlgr = url + "/h5/account.html";
    public static boolean isguang=false;


    public static String AppId = "YOUR_APP_ID";
    public static String AppToken = "YOUR_APP_TOKEN";

}
