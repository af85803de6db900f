/*
 * Holds a single URL string, set once by the constructor.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.postimage;

public class PostImgWebSvrURLData
{
    private String URL;
    public PostImgWebSvrURLData(String pStr)
    {
        URL = pStr;
    }
}
