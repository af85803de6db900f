/*
 * Wraps a list of PostImgWebSvrURLData entries under captureURLs, stored by reference exactly as
 * passed to the constructor.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.postimage;

import java.util.List;

public class PostImgWebSvrData
{
    private List<PostImgWebSvrURLData> captureURLs;

    public PostImgWebSvrData(List<PostImgWebSvrURLData> pObj)
    {
        captureURLs = pObj;
    }
}
