package com.nd.android.weiboui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What is sent when a microblog is posted. */
public class PostParam implements Serializable {
    /**
     * Every field, including the list and its elements, must stay serializable for an instance to
     * serialize.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private boolean isNeedForwardBroadcast;
    private long localCreateAt;
    private int postType;
    private String additionJson;
    private String displayName;
    /**
     * Starts as an empty list so callers can add paths at once; setImagePaths may still replace it
     * with null, which getImagePaths then returns.
     */
    private List<String> imagePaths = new ArrayList<>();

    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public boolean isNeedForwardBroadcast() { return isNeedForwardBroadcast; }
    public void setIsNeedForwardBroadcast(boolean v) { isNeedForwardBroadcast = v; }
    public long getLocalCreateAt() { return localCreateAt; }
    public void setLocalCreateAt(long v) { localCreateAt = v; }
    public int getPostType() { return postType; }
    public void setPostType(int v) { postType = v; }
    public String getAdditionJson() { return additionJson; }
    public void setAdditionJson(String v) { additionJson = v; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String v) { displayName = v; }
    public List<String> getImagePaths() { return imagePaths; }
    public void setImagePaths(List<String> v) { imagePaths = v; }
}
