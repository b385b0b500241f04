/*
 * Status fields shared by the response types that extend it: code, message and a success flag.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;

public class CommonDao implements Serializable {

    public String statusCode;

    public String message;

    public boolean success;

}
