/*
 * Post data read from JSON through Jackson: text, shared audio, video, images and link, vote info,
 * an id, rank type, addition, and a nested root post of the same type. The uid comes from
 * SourcesBaseType. An input text field is kept out of JSON. The time is a long number, and
 * getDataStr turns it straight into its decimal digits.
 */
package com.nd.sdp.android.dynamicwidget.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.contentwidget.model.AudioElement;
import com.nd.android.contentwidget.model.ImageElement;
import com.nd.android.contentwidget.model.LinkElement;
import com.nd.android.contentwidget.model.VideoElement;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * class:WeiboInfo
 */

public class WeiboInfo extends SourcesBaseType {
    private static final long serialVersionUID = 2684846081596639649L;

    @JsonProperty("content")
    protected String mContent;
    @JsonProperty("share_audio")
    private AudioElement mAudioElement;
    @JsonProperty("share_video")
    private VideoElement mVideoElement;
    /**
     * A primitive int, so a missing root_status reads as 0.
     */
    @JsonProperty("root_status")
    private int mRootStatus;
    @JsonProperty("vote_info")
    private VoteInfo mVoteInfo;
    @JsonProperty("link")
    private LinkElement mLinkElement;
    @JsonProperty("id")
    private String mId;
    @JsonProperty("image_list")
    private ArrayList<ImageElement> mImageElements;
    /**
     * The same type nested, so one post can carry another from the JSON key root_microblog; it is
     * null when absent.
     */
    @JsonProperty("root_microblog")
    private WeiboInfo mRootWeibo;
    @JsonProperty("source")
    protected String mSource;
    /**
     * A long number rather than a Date, so a missing created_at reads as 0.
     */
    @JsonProperty("created_at")
    protected long mCreatedAt;
    /**
     * A primitive int, so a missing rank_type reads as 0.
     */
    @JsonProperty("rank_type")
    private int mRank_type;
    @JsonProperty("addition")
    private String mAddition;

    /**
     * Ignored by Jackson, so it holds only what setInputContent stores.
     */
    @JsonIgnore
    private String mInputContent;

    public WeiboInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public AudioElement getAudioElement() {
        return mAudioElement;
    }

    public void setAudioElement(AudioElement audioElement) {
        mAudioElement = audioElement;
    }

    public VideoElement getVideoElement() {
        return mVideoElement;
    }

    public void setVideoElement(VideoElement videoElement) {
        mVideoElement = videoElement;
    }

    public ArrayList<ImageElement> getImageElements() {
        return mImageElements;
    }

    public void setImageElements(ArrayList<ImageElement> imageElements) {
        mImageElements = imageElements;
    }

    public LinkElement getLinkElement() {
        return mLinkElement;
    }

    public void setLinkElement(LinkElement linkElement) {
        mLinkElement = linkElement;
    }

    public WeiboInfo getRootWeibo() {
        return mRootWeibo;
    }

    public void setRootWeibo(WeiboInfo rootWeibo) {
        mRootWeibo = rootWeibo;
    }

    public int getRootStatus() {
        return mRootStatus;
    }

    public void setRootStatus(int rootStatus) {
        mRootStatus = rootStatus;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public VoteInfo getVoteInfo() {
        return mVoteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
    }

    public int getRank_type() {
        return mRank_type;
    }

    public void setRank_type(int rank_type) {
        mRank_type = rank_type;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        mCreatedAt = createdAt;
    }

    public String getAddition() {
        return mAddition;
    }

    public void setAddition(String addition) {
        mAddition = addition;
    }

    public String getInputContent() {
        return mInputContent;
    }

    public void setInputContent(String inputContent) {
        mInputContent = inputContent;
    }

    @Override
    public String getDataStr() {
        // Always returns digits, giving "0" when no time was read, so unlike the other beans it
        // never returns the empty base value.
        return String.valueOf(mCreatedAt);
    }
}
