package com.nd.android.weiboui.bean;

import java.io.Serializable;


/** Bean MicroblogImage. */
public class MicroblogImage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String path;
    private String url;
    /**
     * width and height default to 0 until set; guard any aspect ratio computed from them against
     * dividing by zero.
     */
    private int width;
    private int height;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getPath() { return path; }
    public void setPath(String v) { this.path = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { this.url = v; }
    public int getWidth() { return width; }
    public void setWidth(int v) { this.width = v; }
    public int getHeight() { return height; }
    public void setHeight(int v) { this.height = v; }

}
