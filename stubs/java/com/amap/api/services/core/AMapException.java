// Stand-in for the AMap search SDK's AMapException, written for this project.
package com.amap.api.services.core;

/**
 * Outcome of a search; error code 1000 means success.
 */
public class AMapException extends Exception {

    private final int mErrorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
