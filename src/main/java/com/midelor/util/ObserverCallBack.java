package com.midelor.util;

/**
 * Gets the answer of an AsynHttpRequest: the body and the HTTP status, or null and a code.
 */
public interface ObserverCallBack {
    /**
     * result is null unless status 200; errorcode -1 means no status came.
     */
    void back(String result, int errorcode);
}
