package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;


/** Stand-in for the microblog SDK's MicroBlogCipher (outside code): the cipher of a secret microblog. */
public class MicroBlogCipher implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cipherType;
    private String cipherContent;
    private String cipherText;
    public String getCipherType() { return cipherType; }
    public void setCipherType(String v) { this.cipherType = v; }
    public String getCipherContent() { return cipherContent; }
    public void setCipherContent(String v) { this.cipherContent = v; }
    public String getCipherText() { return cipherText; }
    public void setCipherText(String v) { this.cipherText = v; }

}
