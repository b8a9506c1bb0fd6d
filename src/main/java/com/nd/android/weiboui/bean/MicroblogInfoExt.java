/*
 * Holds one microblog post as the UI layer uses it. It extends the base post bean with the author,
 * the root post, counters, favorite, media, vote, reward and display fields, and maps them both to
 * JSON through Jackson names and to the ORMLite table tb_weibo_info. Nested objects such as the
 * user, root post, counters and image list are stored as serialized blobs in single columns, while
 * several UI-only values stay out of the table and, for the transient ones, out of JSON and Java
 * serialization as well. copyFromSuper fills the base fields from a plain MicroblogInfo, clone
 * copies a post together with its root post, and the nested enum maps numeric post states.
 */
package com.nd.android.weiboui.bean;

import android.support.v4.util.ArrayMap;
import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteResInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "tb_weibo_info")
public class MicroblogInfoExt extends MicroblogInfo implements Cloneable {

    /**
     * Fixed so that blobs of this type stay readable while the class changes compatibly, including
     * a root post stored inside the weibo_root column.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("iid")
    @DatabaseField(columnName = "weibo_irtid")
    private long mIrtId = 0;

    /**
     * 当前用户UID
     */
    @JsonProperty("cuid")
    @DatabaseField(columnName = "weibo_cur_uid")
    private long mCurUid = 0;

    /**
     * 请求来源
     */
    @JsonProperty("rf")
    @DatabaseField(columnName = "weibo_request_from")
    private int mRequestFrom = 0;

    /**
     * long型时间戳
     */
    @JsonProperty("ts")
    @DatabaseField(columnName = "long_timestamp")
    private long mTimestamp;

    /**
     * Starts as an empty MicroblogUser, so getUser on a fresh post returns an object rather than
     * null; setUser can still store null.
     */
    @JsonProperty("user")
    @DatabaseField(columnName = "weibo_user", dataType = DataType.SERIALIZABLE)
    private MicroblogUser mUser = new MicroblogUser();

    /**
     * Has the same type as the enclosing class, so a repost carries its root post inline. Because
     * the column is SERIALIZABLE, the whole root object, with its own nested root, is stored in
     * this one column.
     */
    @JsonProperty("rt")
    @DatabaseField(columnName = "weibo_root", dataType = DataType.SERIALIZABLE)
    private MicroblogInfoExt mRootBlog;

    @JsonProperty("oc")
    @DatabaseField(columnName = "weibo_object_count", dataType = DataType.SERIALIZABLE)
    private CmtIrtObjectCounter mObjectCount = new CmtIrtObjectCounter();

    @JsonProperty("fa")
    @DatabaseField(columnName = "weibo_fav_info", dataType = DataType.SERIALIZABLE)
    private FavoriteInfo mFavoriteInfo = new FavoriteInfo();

    @DatabaseField(columnName = "weibo_fold_info", dataType = DataType.SERIALIZABLE)
    private MicroblogFoldInfo mFold;

    /***
     * 是否使用系统分区
     */
    @JsonProperty("up")
    private boolean mUsePartition;

    @JsonIgnore
    private transient SpannableString mContentSS;

    @JsonIgnore
    private transient SpannableString mSourceToSS;

    @JsonProperty("img")
    @DatabaseField(columnName = "weibo_image_list", dataType = DataType.SERIALIZABLE)
    private ArrayList<MicroblogImage> mMicroblogImages;

    @JsonProperty("pp")
    @DatabaseField(columnName = "weibo_post_param", dataType = DataType.SERIALIZABLE)
    private PostParam mPostParam;

    /**
     * The audio and video attachments are stored as blobs but carry no JSON name on the field.
     */
    @DatabaseField(columnName = "weibo_audio_info", dataType = DataType.SERIALIZABLE)
    private AttachInfo mAudioInfo;
    @DatabaseField(columnName = "weibo_video_info", dataType = DataType.SERIALIZABLE)
    private AttachInfo mVideoInfo;
    //weiboui里额外字段sn，表示发送范围名字
    @JsonProperty("sn")
    private String mScopeName;
    //投票结果信息
    @JsonProperty("vr")
    @DatabaseField(columnName = "weibo_vote_res_info", dataType = DataType.SERIALIZABLE)
    private VoteResInfo mVoteResInfo;

    /**
     * Stored in the table but ignored in JSON, the reverse of mScopeName and mUsePartition, which
     * are in JSON but have no column.
     */
    @DatabaseField(columnName = "weibo_shared_link_info", dataType = DataType.SERIALIZABLE)
    @JsonIgnore
    private SharedLinkInfo mSharedLinkInfo;

    @JsonIgnore
    @DatabaseField(columnName = "weibo_barrage_comment_list", dataType = DataType.SERIALIZABLE)
    private MicroblogCommentExtList mCommentExtList;//轰炸微博的评论列表

    @DatabaseField(columnName = "weibo_vorg_id")
    @JsonProperty("vid")
    private String vorgId;

    @JsonProperty()
    private RewardInfo rewardInfo;

    @DatabaseField(columnName = "weibo_layout_id")
    private String mLayoutId;

    private boolean isEyeChecked;

    private MicroblogVisibility microblogVisibility;

    /**
     * Transient and ignored in JSON; getBestPeriod below overrides the base getter so that it
     * reads this map.
     */
    @JsonIgnore
    private transient ArrayMap<String, Object> mBestPeriod; //最佳时段模板字段

    /**
     * Sets the id to an empty string right after the base constructor, so a new post has a
     * non-null id before any data is copied in.
     */
    public MicroblogInfoExt() {
        super();
        setId("");
    }

    @JsonIgnore
    public long getIrtId() {
        return mIrtId;
    }

    public void setIrtId(long irtId) {
        this.mIrtId = irtId;
    }

    @JsonIgnore
    public long getCurUid() {
        return mCurUid;
    }

    public void setCurUid(long curUid) {
        this.mCurUid = curUid;
    }

    @JsonIgnore
    public int getRequestFrom() {
        return mRequestFrom;
    }

    public void setRequestFrom(int requestFrom) {
        this.mRequestFrom = requestFrom;
    }

    /**
     * Returns the numeric value of the ts JSON field, which is kept apart from the base createdAt
     * value that copyFromSuper copies.
     */
    @JsonIgnore
    public long getLTimestamp() {
        return mTimestamp;
    }

    public void setLTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    @JsonIgnore
    public MicroblogUser getUser() {
        return mUser;
    }

    public void setUser(MicroblogUser user) {
        this.mUser = user;
    }

    @JsonIgnore
    public MicroblogInfoExt getMicroblogRootExt() {
        return mRootBlog;
    }

    public void setMicroblogRootExt(MicroblogInfoExt rootBlog) {
        this.mRootBlog = rootBlog;
    }

    @JsonIgnore
    public CmtIrtObjectCounter getObjectCount() {
        return mObjectCount;
    }

    public void setObjectCount(CmtIrtObjectCounter objectCount) {
        this.mObjectCount = objectCount;
    }

    @JsonIgnore
    public SpannableString getContentSS() {
        return mContentSS;
    }

    public void setContentSS(SpannableString contentSS) {
        this.mContentSS = contentSS;
    }

    @JsonIgnore
    public SpannableString getSourceToSS() {
        return mSourceToSS;
    }

    public void setSourceToSS(SpannableString mSourceToSS) {
        this.mSourceToSS = mSourceToSS;
    }

    @JsonIgnore
    public boolean isUsePartition() {
        return mUsePartition;
    }

    public void setUsePartition(boolean mIsUerPartition) {
        this.mUsePartition = mIsUerPartition;
    }

    @JsonIgnore
    public ArrayList<MicroblogImage> getMicroblogImages() {
        return mMicroblogImages;
    }

    public void setMicroblogImages(ArrayList<MicroblogImage> microblogImages) {
        this.mMicroblogImages = microblogImages;
    }

    @JsonIgnore
    public String getScopeName() {
        return mScopeName;
    }

    public void setScopeName(String scopeName) {
        this.mScopeName = scopeName;
    }

    @JsonIgnore
    public VoteResInfo getVoteResInfo() {
        return mVoteResInfo;
    }

    public void setVoteResInfo(VoteResInfo mVoteResInfo) {
        this.mVoteResInfo = mVoteResInfo;
    }

    /**
     * Rebuilds an empty FavoriteInfo when the field is null, for example after
     * setFavoriteInfo(null), so this getter never returns null. The new object is stored, so later
     * calls return that same instance.
     */
    @JsonIgnore
    public FavoriteInfo getFavoriteInfo() {
        if (mFavoriteInfo == null) {
            mFavoriteInfo = new FavoriteInfo();
        }
        return mFavoriteInfo;
    }

    public void setFavoriteInfo(FavoriteInfo mFavoriteInfo) {
        this.mFavoriteInfo = mFavoriteInfo;
    }

    @JsonIgnore
    public PostParam getPostParam() {
        return mPostParam;
    }

    public void setPostParam(PostParam mPostParam) {
        this.mPostParam = mPostParam;
    }

    @JsonIgnore
    public String getVorgId() {
        return vorgId;
    }

    public void setVorgId(String vorgId) {
        this.vorgId = vorgId;
    }

    @JsonIgnore
    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }


    @JsonIgnore
    public boolean isEyeChecked() {
        return isEyeChecked;
    }

    /**
     * Takes a boxed Boolean so that a null argument becomes false instead of throwing on unboxing.
     */
    public void setEyeChecked(Boolean eyeChecked) {
        if (eyeChecked == null) {
            this.isEyeChecked = false;
        } else {
            this.isEyeChecked = eyeChecked;
        }
    }

    public MicroblogFoldInfo getFold() {
        return mFold;
    }

    @JsonIgnore
    public void setFold(MicroblogFoldInfo mFold) {
        this.mFold = mFold;
    }

    private MicroBlogCipher decriptedCipher;

    public MicroBlogCipher getDecriptedCipher() {
        return decriptedCipher;
    }

    public void setDecriptedCipher(MicroBlogCipher decriptedCipher) {
        this.decriptedCipher = decriptedCipher;
    }

    /**
     * Nested, so its full name is MicroblogInfoExt.MicroblogState, a different type from the
     * top-level MicroblogState class in the same package. Each constant keeps the numeric code
     * passed to its constructor.
     */
    public enum MicroblogState {
        NORMAL(0),//正常状态（用户不应该看到）
        ADMIN_DELETE(1),//微博被管理员删除
        SYSTEM_SHIELD(2),//微博被系统屏蔽
        CHECK_PENDING(3),//微博正在等待审核
        AUTHOR_DELETE(4);//微博被作者自己删除

        MicroblogState(int state) {
            mState = state;
        }

        public int getState() {
            return mState;
        }


        /**
         * Scans the constants in declaration order and returns the first one whose code equals
         * state; for example, getState(3) returns CHECK_PENDING. Any code outside 0 to 4, such as
         * -1 or 5, ends the loop with no match and throws IllegalArgumentException, so callers
         * that read codes from outside must check the range or catch the exception.
         */
        public static MicroblogState getState(int state) {
            MicroblogState[] values = MicroblogState.values();
            for (MicroblogState microblogState : values) {
                if (microblogState.getState() == state) {
                    return microblogState;
                }
            }
            throw new IllegalArgumentException("");
        }

        private int mState;

    }

    public MicroblogVisibility getMicroblogVisibility() {
        return microblogVisibility;
    }

    public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
        this.microblogVisibility = microblogVisibility;
    }

    public SharedLinkInfo getSharedLinkInfo() {
        return mSharedLinkInfo;
    }

    public void setSharedLinkInfo(SharedLinkInfo sharedLinkInfo) {
        mSharedLinkInfo = sharedLinkInfo;
    }

    @DatabaseField(columnName = "weibo_cur_scope", dataType = DataType.SERIALIZABLE)
    private MicroblogScope mCurrentScope;

    public MicroblogScope getCurrentScope() {
        return mCurrentScope;
    }

    @JsonIgnore
    public void setCurrentScope(MicroblogScope mCurrentScope) {
        this.mCurrentScope = mCurrentScope;
    }


    /**
     * Copies only fields defined by MicroblogInfo, one setter at a time. Fields of this class,
     * such as the user, root post, counters and images, are left as they were. A null argument
     * changes nothing, and each value is assigned as its getter returns it, with no duplication in
     * this method.
     */
    @JsonIgnore
    public void copyFromSuper(MicroblogInfo microblog) {
        if (microblog != null) {
            setId(microblog.getId());
            setMid(microblog.getMid());
            setScopeType(microblog.getScopeType());
            setScopeId(microblog.getScopeId());
            setScopeExtend(microblog.getScopeExtend());
            setUid(microblog.getUid());
            setCreatedAt(microblog.getCreatedAt());
            setContent(microblog.getContent());
            setTruncated(microblog.isTruncated());
            setArticle(microblog.getArticle());
            setCategory(microblog.getCategory());
            setAttachId(microblog.getAttachId());
            setImage(microblog.getImage());
            setSource(microblog.getSource());
            setRetweetNum(microblog.getRetweetNum());
            setGlanceNum(microblog.getGlanceNum());
            setGeo(microblog.getGeo());
            setRootStatus(microblog.getRootStatus());
            // This copies the base class's root reference; mRootBlog of this class is set
            // separately through setMicroblogRootExt.
            setMicroblogRoot(microblog.getMicroblogRoot());
            setStatus(microblog.getStatus());
            setOrgId(microblog.getOrgId());
            setAddition(microblog.getAddition());
            setAudioId(microblog.getAudioId());
            setVoteId(microblog.getVoteId());
            setVideoId(microblog.getVideoId());
            setPublishType(microblog.getPublishType());
            setForbidtUids(microblog.getForbidtUids());
            setPermitUids(microblog.getPermitUids());
            setMicroBlogCipher(microblog.getMicroBlogCipher());
            setVisibility(microblog.getVisibility());
            setmDisplayName(microblog.getmDisplayName());
            // The call goes to this class's setBestPeriod, so the map lands in mBestPeriod. When
            // the source is itself a MicroblogInfoExt, getBestPeriod reads that object's
            // mBestPeriod through the override.
            setBestPeriod(microblog.getBestPeriod());
        }
    }

    /**
     * Builds a new scope from the base scope type and id plus this class's scope name. The name is
     * null unless setScopeName or the sn JSON field supplied it.
     */
    @JsonIgnore
    public MicroblogScope createMicroblogScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = getScopeType();
        scope.scopeId = getScopeId();
        scope.scopeName = getScopeName();

        return scope;
    }


    @JsonIgnore
    public MicroblogCommentExtList getCommentExtList() {
        return mCommentExtList;
    }

    public void setCommentExtList(MicroblogCommentExtList mCommentExtList) {
        this.mCommentExtList = mCommentExtList;
    }

    @JsonIgnore
    public boolean isDeblocked() {
        return isDeblocked;
    }

    public void setDeblocked(boolean deblocked) {
        isDeblocked = deblocked;
    }

    private boolean isDeblocked;

    /**
     * super.clone produces a field-by-field copy, and the root post is then cloned recursively, so
     * a chain of reposts is copied all the way to its end. Setting fields on the copy's root
     * therefore leaves the original root object unchanged. If cloning is refused, the exception is
     * printed and null is returned, so callers must check the result.
     */
    @Override
    public MicroblogInfoExt clone() {
        MicroblogInfoExt clone = null;
        try {
            clone = (MicroblogInfoExt) super.clone();
            // 如果rootBlog不为空，则也要clone
            if (clone != null && mRootBlog != null) {
                clone.mRootBlog = this.mRootBlog.clone();
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Serializable so that it can sit inside a Java-serialized post. objectId, persons, personIds
     * and times carry JSON names; isAwarded and myAwardeds have none.
     */
    public static class RewardInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private String objectId;
        @JsonProperty
        private List<String> persons;
        @JsonProperty
        private List<String> personIds;
        @JsonProperty
        private int times;
        private boolean isAwarded;
        private List<MyAward> myAwardeds;

        @JsonIgnore
        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        @JsonIgnore
        public List<String> getPersons() {
            return persons;
        }

        public void setPersons(List<String> persons) {
            this.persons = persons;
        }

        @JsonIgnore
        public List<String> getPersonIds() {
            return personIds;
        }

        public void setPersonIds(List<String> personIds) {
            this.personIds = personIds;
        }

        @JsonIgnore
        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public boolean isAwarded() {
            return isAwarded;
        }

        public void setAwarded(boolean isAwarded) {
            this.isAwarded = isAwarded;
        }

        public List<MyAward> getMyAwardeds() {
            return myAwardeds;
        }

        public void setMyAwardeds(List<MyAward> myAwardeds) {
            this.myAwardeds = myAwardeds;
        }

    }

    /**
     * Overrides the base getter, so any base-class code that reads the best-period map sees this
     * transient field, which is absent from JSON and from Java-serialized copies.
     */
    @Override
    public ArrayMap<String, Object> getBestPeriod() {
        return mBestPeriod;
    }

    public void setBestPeriod(ArrayMap<String, Object> mBestPeriod) {
        this.mBestPeriod = mBestPeriod;
    }

    public AttachInfo getAudioInfo() {
        return mAudioInfo;
    }

    public void setAudioInfo(AttachInfo mAudioInfo) {
        this.mAudioInfo = mAudioInfo;
    }


    public AttachInfo getVideoInfo() {
        return mVideoInfo;
    }

    public void setVideoInfo(AttachInfo mVideoInfo) {
        this.mVideoInfo = mVideoInfo;
    }

    public String getLayoutId() {
        return mLayoutId;
    }

    public void setLayoutId(String mLayoutId) {
        this.mLayoutId = mLayoutId;
    }

}
