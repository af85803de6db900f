/*
 * Wraps one PostImgWebSvrData under the RCD field, set only by the constructor.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.postimage;

public class PostImgWebSvrRCDRequest
{
    private PostImgWebSvrData RCD;

    public PostImgWebSvrRCDRequest(PostImgWebSvrData pObj)
    {
        RCD = pObj;
    }
}
