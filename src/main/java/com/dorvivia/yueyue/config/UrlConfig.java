/*
 * Holds the single base address of the web service interface that the app's requests go to.
 */
package com.dorvivia.yueyue.config;

public class UrlConfig {

    //主URL
    public static final String URI =  "http://203.0.113.10:8080/YY_WebService.asmx/APP_Interface";
}
