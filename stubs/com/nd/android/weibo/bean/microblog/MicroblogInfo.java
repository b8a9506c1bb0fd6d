package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

/** Stand-in for the microblog SDK's MicroblogInfo (outside code): one microblog as the service returns it. */
public class MicroblogInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private String id;
    private long mid;
    private String scopeType;
    private String scopeId;
    private String scopeExtend;
    private long uid;
    private java.util.Date createdAt;
    private String content;
    private boolean truncated;
    private String article;
    private String category;
    private String attachId;
    private String image;
    private String source;
    private int retweetNum;
    private int glanceNum;
    private com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo geo;
    private int rootStatus;
    private MicroblogInfo microblogRoot;
    private int status;
    private long orgId;
    private String addition;
    private String audioId;
    private String voteId;
    private String videoId;
    private int publishType;
    private java.util.List<Long> forbidtUids;
    private java.util.List<Long> permitUids;
    private MicroBlogCipher microBlogCipher;
    private int visibility;
    private String mDisplayName;
    private android.support.v4.util.ArrayMap<String, Object> bestPeriod;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public long getMid() { return mid; }
    public void setMid(long v) { this.mid = v; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String v) { this.scopeType = v; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String v) { this.scopeId = v; }
    public String getScopeExtend() { return scopeExtend; }
    public void setScopeExtend(String v) { this.scopeExtend = v; }
    public long getUid() { return uid; }
    public void setUid(long v) { this.uid = v; }
    public java.util.Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(java.util.Date v) { this.createdAt = v; }
    public String getContent() { return content; }
    public void setContent(String v) { this.content = v; }
    public boolean isTruncated() { return truncated; }
    public void setTruncated(boolean v) { this.truncated = v; }
    public String getArticle() { return article; }
    public void setArticle(String v) { this.article = v; }
    public String getCategory() { return category; }
    public void setCategory(String v) { this.category = v; }
    public String getAttachId() { return attachId; }
    public void setAttachId(String v) { this.attachId = v; }
    public String getImage() { return image; }
    public void setImage(String v) { this.image = v; }
    public String getSource() { return source; }
    public void setSource(String v) { this.source = v; }
    public int getRetweetNum() { return retweetNum; }
    public void setRetweetNum(int v) { this.retweetNum = v; }
    public int getGlanceNum() { return glanceNum; }
    public void setGlanceNum(int v) { this.glanceNum = v; }
    public com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo getGeo() { return geo; }
    public void setGeo(com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo v) { this.geo = v; }
    public int getRootStatus() { return rootStatus; }
    public void setRootStatus(int v) { this.rootStatus = v; }
    public MicroblogInfo getMicroblogRoot() { return microblogRoot; }
    public void setMicroblogRoot(MicroblogInfo v) { this.microblogRoot = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { this.status = v; }
    public long getOrgId() { return orgId; }
    public void setOrgId(long v) { this.orgId = v; }
    public String getAddition() { return addition; }
    public void setAddition(String v) { this.addition = v; }
    public String getAudioId() { return audioId; }
    public void setAudioId(String v) { this.audioId = v; }
    public String getVoteId() { return voteId; }
    public void setVoteId(String v) { this.voteId = v; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String v) { this.videoId = v; }
    public int getPublishType() { return publishType; }
    public void setPublishType(int v) { this.publishType = v; }
    public java.util.List<Long> getForbidtUids() { return forbidtUids; }
    public void setForbidtUids(java.util.List<Long> v) { this.forbidtUids = v; }
    public java.util.List<Long> getPermitUids() { return permitUids; }
    public void setPermitUids(java.util.List<Long> v) { this.permitUids = v; }
    public MicroBlogCipher getMicroBlogCipher() { return microBlogCipher; }
    public void setMicroBlogCipher(MicroBlogCipher v) { this.microBlogCipher = v; }
    public int getVisibility() { return visibility; }
    public void setVisibility(int v) { this.visibility = v; }
    public String getmDisplayName() { return mDisplayName; }
    public void setmDisplayName(String v) { this.mDisplayName = v; }
    public android.support.v4.util.ArrayMap<String, Object> getBestPeriod() { return bestPeriod; }
    public void setBestPeriod(android.support.v4.util.ArrayMap<String, Object> v) { this.bestPeriod = v; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
