/*
 * Holds one set of post settings: attachments, a vote, a location, chosen paths, scopes, secret
 * options and selected publish users, each under a JSON name so the set can be written out and
 * read back. Instances are reused through a static pool of at most five, which is kept as a linked
 * list through the private next field and guarded by sPoolSync. MicroblogStateBuilder takes an
 * instance from obtain and fills it, and create hands out that same instance. Once the holder is
 * done with it, recycleUnchecked resets it and returns it to the pool.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;

import java.util.ArrayList;
import java.util.List;

public class MicroblogState {

    /**
     * Points to the next idle instance while this one is in the pool. It is null for instances in
     * use and has no JSON name.
     */
    private MicroblogState next;

    @JsonProperty("audioAttach")
    public AttachInfo mAudioAttach;


    @JsonProperty("voteInfo")
    public VoteInfo mVoteInfo;


    @JsonProperty("geoInfo")
    public GeoInfo mGeoInfo;

    @JsonProperty("videoAttach")
    public AttachInfo mVideoAttach;

    @JsonProperty("choosePaths")
    public ArrayList<String> mChoosePaths = new ArrayList<>();

    @JsonProperty("extraContent")
    public String mExtraContent;

    @JsonProperty("hasChooseHideCondition")
    public boolean mHasChooseHideCondition;

    @JsonProperty("selectedScopeList")
    public ArrayList<MicroblogScope> mSelectedScopeList = new ArrayList<>();

    /**
     * -1 is the starting value both for a new instance and after recycleUnchecked; the builder
     * changes it only through addSecretType.
     */
    @JsonProperty("secretType")
    public int mSecretType = -1;

    @JsonProperty("subSecretType")
    public int mSubSecretType;

    @JsonProperty("secretunUnlockInfo")
    public SecretUnlockInfo mSecretunUnlockInfo;

    @JsonProperty("publishType")
    public int mPublishType;

    @JsonProperty("selectedPublishUsers")
    public List<Long> mSelectedPublishUsers = new ArrayList<>();

    @JsonProperty("selectedPublishUsersName")
    public List<String> mSelectedPublishUsersName = new ArrayList<>();


    @JsonProperty("AVList")
    public ArrayList<AttachInfo> mAVList = new ArrayList<>();

    @JsonProperty("picList")
    public ArrayList<AttachInfo> mPicList = new ArrayList<>();


    @JsonProperty("multiPicLayoutBean")
    public LayoutBean mMultiPicLayoutBean;

    @JsonProperty("secretContent")
    public String mSecretContent;

    @JsonProperty("secretIndex")
    public int secretIndex;

    /**
     * Caps the pool at five idle instances. An instance recycled while five are already held is
     * not linked in and is left to the garbage collector.
     */
    private static final int MAX_POOL_SIZE = 5;
    private static MicroblogState sPool;
    /**
     * obtain and recycleUnchecked both lock on this object, so pops and pushes from different
     * threads cannot interleave. sPool and sPoolSize are read and written only under this lock.
     */
    public static final Object sPoolSync = new Object();
    private static int sPoolSize = 0;

    public MicroblogState() {
    }

    /**
     * Pops the head of the pool under the lock and clears its next link, so an instance in use
     * does not hold on to the pooled chain. When the pool is empty, it builds a new instance
     * outside the lock. For example, with pool A then B, obtain returns A, leaves B as the head
     * and drops the size from 2 to 1.
     */
    public static MicroblogState obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                MicroblogState m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new MicroblogState();
    }

    /**
     * Resets all nineteen JSON fields and then pushes this instance onto the pool if fewer than
     * five are held. After the call, a later obtain may hand out this instance, so the caller must
     * stop using it. The two text fields become empty strings, whereas a new instance starts with
     * null.
     */
    public void recycleUnchecked() {

        mExtraContent = "";
        // Like the other lists, this one is reset to an empty list, matching a fresh instance.
        mChoosePaths = new ArrayList<>();
        // These lists keep their identity and are emptied in place, so any list taken earlier from
        // this instance is emptied too; mChoosePaths above gets a new list object instead.
        mSelectedScopeList.clear();

        mAudioAttach = null;
        mVoteInfo = null;
        mGeoInfo = null;
        mVideoAttach = null;

        mHasChooseHideCondition = false;

        mSecretType = -1;
        mSubSecretType = 0;
        mSecretunUnlockInfo = null;

        mPublishType = 0;
        mSelectedPublishUsers.clear();
        mSelectedPublishUsersName.clear();


        mAVList.clear();
        mPicList.clear();
        mMultiPicLayoutBean = null;
        mSecretContent = "";
        secretIndex = 0;

        // The fields are cleared before the lock is taken, so an instance enters the pool only
        // after it has been reset.
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    /**
     * Each builder holds one pooled instance from the moment it is constructed. Every add method
     * writes straight into that instance and returns the builder for chaining.
     */
    public static class MicroblogStateBuilder {

        private MicroblogState state = null;

        public MicroblogStateBuilder() {
            state = MicroblogState.obtain();
        }

        public MicroblogStateBuilder addExtraContent(String mExtraContent) {
            this.state.mExtraContent = mExtraContent;
            return this;
        }

        /**
         * Copies the given paths into the state's own list, replacing its earlier contents; a null
         * or empty argument is ignored, so it cannot clear a list. For example, addChoosePaths([a,
         * b]) and then addChoosePaths([c]) leaves [c], and a following addChoosePaths([]) still
         * leaves [c]. The null branch covers a list field set to null from outside, since the
         * fields are public.
         */
        public MicroblogStateBuilder addChoosePaths(ArrayList<String> mChoosePaths) {
            if (mChoosePaths != null && !mChoosePaths.isEmpty()) {
                if (state.mChoosePaths == null) {
                    state.mChoosePaths = new ArrayList<>();
                } else {
                    state.mChoosePaths.clear();
                }
                state.mChoosePaths.addAll(mChoosePaths);
            }
            return this;
        }

        /**
         * Follows the same copy-and-replace rule as addChoosePaths; a null or empty list leaves
         * the current scopes in place.
         */
        public MicroblogStateBuilder addSelectedScopeList(ArrayList<MicroblogScope> mSelectedScopeList) {
            if (mSelectedScopeList != null && !mSelectedScopeList.isEmpty()) {
                if (state.mSelectedScopeList == null) {
                    state.mSelectedScopeList = new ArrayList<>();
                } else {
                    state.mSelectedScopeList.clear();
                }
                state.mSelectedScopeList.addAll(mSelectedScopeList);
            }
            return this;
        }

        public MicroblogStateBuilder addAudioAttach(AttachInfo mAudioAttach) {
            this.state.mAudioAttach = mAudioAttach;
            return this;
        }

        public MicroblogStateBuilder addVoteInfo(VoteInfo mVoteInfo) {
            this.state.mVoteInfo = mVoteInfo;
            return this;
        }

        public MicroblogStateBuilder addGeoInfot(GeoInfo mGeoInfo) {
            this.state.mGeoInfo = mGeoInfo;
            return this;
        }

        public MicroblogStateBuilder addVideoAttach(AttachInfo mVideoAttach) {
            this.state.mVideoAttach = mVideoAttach;
            return this;
        }

        public MicroblogStateBuilder addmHasChooseHideCondition(boolean mHasChooseHideCondition) {
            this.state.mHasChooseHideCondition = mHasChooseHideCondition;
            return this;
        }

        public MicroblogStateBuilder addSecretType(int mSecretType) {
            this.state.mSecretType = mSecretType;
            return this;
        }

        public MicroblogStateBuilder addSubSecretType(int mSubSecretType) {
            this.state.mSubSecretType = mSubSecretType;
            return this;
        }

        public MicroblogStateBuilder addSecretunUnlockInfo(SecretUnlockInfo mSecretunUnlockInfo) {
            this.state.mSecretunUnlockInfo = mSecretunUnlockInfo;
            return this;
        }

        public MicroblogStateBuilder addPublishType(int mPublishType) {
            this.state.mPublishType = mPublishType;
            return this;
        }

        /**
         * Follows the same rule: the user ids are copied into the state's list, and a null or
         * empty argument is skipped. This method does not keep the ids in step with
         * addSelectedPublishUsersName, so callers pass both lists themselves.
         */
        public MicroblogStateBuilder addSelectedPublishUsers(List<Long> mSelectedPublishUsers) {
            if (mSelectedPublishUsers != null && !mSelectedPublishUsers.isEmpty()) {
                if (state.mSelectedPublishUsers == null) {
                    state.mSelectedPublishUsers = new ArrayList<>();
                } else {
                    state.mSelectedPublishUsers.clear();
                }
                state.mSelectedPublishUsers.addAll(mSelectedPublishUsers);
            }
            return this;
        }

        public MicroblogStateBuilder addSelectedPublishUsersName(List<String> mSelectedPublishUsersName) {
            if (mSelectedPublishUsersName != null && !mSelectedPublishUsersName.isEmpty()) {
                if (state.mSelectedPublishUsersName == null) {
                    state.mSelectedPublishUsersName = new ArrayList<>();
                } else {
                    state.mSelectedPublishUsersName.clear();
                }
                state.mSelectedPublishUsersName.addAll(mSelectedPublishUsersName);
            }
            return this;
        }

        /**
         * Uses the same copy rule as the other list adders, so the caller's list object is never
         * stored in the state.
         */
        public MicroblogStateBuilder addAVList(ArrayList<AttachInfo> mAVList) {
            if (mAVList != null && !mAVList.isEmpty()) {
                if (state.mAVList == null) {
                    state.mAVList = new ArrayList<>();
                } else {
                    state.mAVList.clear();
                }
                state.mAVList.addAll(mAVList);
            }
            return this;
        }

        public MicroblogStateBuilder addPicList(ArrayList<AttachInfo> mPicList) {
            if (mPicList != null && !mPicList.isEmpty()) {
                if (state.mPicList == null) {
                    state.mPicList = new ArrayList<>();
                } else {
                    state.mPicList.clear();
                }
                state.mPicList.addAll(mPicList);
            }
            return this;
        }

        public MicroblogStateBuilder addLayoutBean(LayoutBean mMultiPicLayoutBean) {
            this.state.mMultiPicLayoutBean = mMultiPicLayoutBean;
            return this;
        }

        public MicroblogStateBuilder addSecretContent(String mSecretContent) {
            this.state.mSecretContent = mSecretContent;
            return this;
        }

        public MicroblogStateBuilder addSecretIndex(int secretIndex) {
            this.state.secretIndex = secretIndex;
            return this;
        }

        /**
         * Returns the builder's instance itself, without copying, and returns the same object on
         * every call, so add calls made after create still change the returned state.
         */
        public MicroblogState create() {
            return this.state;
        }
    }


}
