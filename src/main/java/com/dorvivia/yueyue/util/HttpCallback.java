/*
 * Declares the two callbacks an HTTP request reports to: the response text on success, or an error
 * string on failure.
 */
package com.dorvivia.yueyue.util;

public abstract class HttpCallback {

    //请求成功
    public abstract void onSuccess(String response);

    //请求失败
    public abstract void onFailure(String e);
}
