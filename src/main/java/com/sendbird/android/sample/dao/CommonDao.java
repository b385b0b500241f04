/*
 * Serializable base holding a response's message, success flag and status code.
 */
package com.sendbird.android.sample.dao;

import java.io.Serializable;

public class CommonDao implements Serializable {

    public String message;
    public boolean success;
    public String statusCode;


}
