/*
 * Lets the user write a review of a recommended post as a list of titled blocks, publish it, and
 * keep an unpublished draft. initIntent reads the launch extras into the presenter and fields.
 * initData builds the draft, swaps in a stored draft if the DAO has one and chooses a source: the
 * server review, the local draft, or a remote fetch. The presenter answers through
 * onRemoteReviewGet and onContentTemplateGet, which build blocks via initBeanData or addNewReview.
 * blockMap, titles, showList and blockType are shared by the listeners, the draft saving in
 * updateDraftBean (back press, state save, a 60-second timer) and the publish checks.
 */
package com.nd.bookreview.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentData;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplate;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.RecommendPublishReviewPresenter;
import com.nd.bookreview.activity.view.IRecommendPublishReview;
import com.nd.bookreview.adapter.NoDoubleMenuClickListener;
import com.nd.bookreview.bussiness.Dao.ReviewDao;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.CheckAbleValue;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.service.PublishReviewService;
import com.nd.bookreview.utils.common.BookReviewSpHelper;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.bookreview.view.ChooseReviewBlockDialog;
import com.nd.bookreview.view.ReviewCommentBlock;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommendReviewCommentActivity extends BookReviewBaseActivity implements IRecommendPublishReview, ReviewCommentBlock.DataChangedListener {

    /**
     * Request code that onActivityResult matches before passing picked album photos to the active
     * block.
     */
    private static final int REQUEST_ALBUM_PICK = 2;
    private static final int REQUEST_CAMERA_PICK = 1;
    static final String TAG = "RecommendReviewCmtAct";
    /**
     * Blocks in the order they were added; drafts, publish checks, the block chooser and deletion
     * all read this list.
     */
    ArrayList<ReviewCommentBlock> blockMap = new ArrayList<>();

    /**
     * Template of block titles and required flags, cached in preferences under
     * "bookreview_content_template" and dropped once its deadline has passed.
     */
    CmtIrtContentTemplate contentTemplate;

    /**
     * The draft being edited; replaced in InitDataWithRecommendInfo by the stored copy when the
     * DAO holds one for the same bean id.
     */
    ReviewBean reviewBean;
    /**
     * Published review, from the launch extra or from onRemoteReviewGet; updateDraftBean compares
     * its content with the draft's.
     */
    CmtIrtThreadInfo serverBean = null;
    /**
     * True when the launcher already looked for a server review, so initTemplateView goes straight
     * to the local draft without a remote fetch.
     */
    boolean hasGetRemoteReview;
    /**
     * Set when the DAO returned a stored draft; it decides whether server data or the draft is
     * shown.
     */
    boolean isUseCachedBean;

    LinearLayout contentLayout;
    /**
     * One entry per template title, holding the title as its reason and its required flag;
     * checkCouldPublish and changeBlock read it.
     */
    List<CheckAbleValue> titles = new ArrayList<>();
    /**
     * Tag of the block that last reported through onNotifyWhichBlockHasBeenInvoked; voice, photo,
     * album results and deletion act on the view with this tag.
     */
    int blockType;
    /**
     * Publish item, null until onCreateOptionsMenu runs.
     */
    MenuItem menuItem;
    RecommendPublishReviewPresenter presenter;
    /**
     * Template index from the launch extra, -1 when absent; an in-range value makes a block for
     * that entry at once.
     */
    int chooseBlockId;
    /**
     * From the "to_edit" extra; opens the block chooser once, then is cleared so it does not open
     * again.
     */
    boolean fromIm = false;
    /**
     * Autosave subscription, created in onStart and unsubscribed in onStop.
     */
    Subscription timeScheduler;
    /**
     * Holds the inverse of the onlyTitle argument last passed to initBeanData: true after filling
     * from saved content, false when only the template is shown.
     */
    boolean onlyfortitle = false;
    /**
     * Serialized into the draft's addition field and read back as the template list when the draft
     * is reloaded.
     */
    private List<CmtIrtContentData> showList = null;//获取服务器上面的数据的展示顺序，并且更新
    private ImageButton mVoiceImageButton, mPhotoImageButton, mSectionImageButton;
    private LinearLayout mBottomLinearLayout;
    /**
     * Handles only the Menu.FIRST item added in onCreateOptionsMenu and returns true for it; other
     * items return false.
     */
    private NoDoubleMenuClickListener menuClickListener = new NoDoubleMenuClickListener() {
        @Override
        protected boolean onNoDoubleClick(MenuItem item) {
            boolean res = false;
            if (item.getItemId() == Menu.FIRST) {
                res = true;
                Log.d(TAG, "点击了发送心得按钮，准备开启Service");
                //要判断文本字数超过了没有
                updateDraftBean();
                // Checks run in order: word limit, then required titles, then all-blank content.
                // The first failure shows a toast and keeps the user on the page.
                if (checkIfWordExceed()) {
                    ToastUtil.showCustomToast(AppFactory.instance().getApplicationContext(), getResources().getString(R.string.bookreview_review_comment_activity_word_exceed));
                    return res;
                }
                //如果没有一个条目是符合要求的，则toast并且返回,看数据
                if (!checkCouldPublish()) {
                    ToastUtil.showCustomToast(AppFactory.instance().getApplicationContext(), getResources().getString(R.string.bookreview_review_comment_activity_please_complete));
                    return res;
                }
                if (checkIsAllEmpty()) {
                    ToastUtil.showCustomToast(AppFactory.instance().getApplicationContext(), getResources().getString(R.string.bookreview_review_comment_activity_content_is_empty));
                    return res;
                }
                // With isPublish true, reviewBean's state becomes "review_sening" before the
                // broadcast, and the DAO then stores that state.
                sendReviewbeanChangedBroadCastInfo(true, reviewBean);
                ReviewDao dao = new ReviewDao();
                dao.updateReviewDao(reviewBean);
                // The service receives the draft under the same "key_review_local" key that the
                // broadcast uses.
                Intent service = new Intent(RecommendReviewCommentActivity.this, PublishReviewService.class);
                service.putExtra("key_review_local", reviewBean);
                startService(service);
                // finish() skips onBackPressed, which would run updateDraftBean again and reset
                // the state to "review_local".
                finish();
            }
            return res;
        }
    };

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_add_or_modify_review;
    }

    @Override
    protected void initIntent() {
        // The presenter is created and attached before the extras are read into it; onDestroy
        // detaches it.
        presenter = new RecommendPublishReviewPresenter();
        presenter.attch(this);
        Intent data = getIntent();
        // May be null; initData then falls back to the bare id from "key_forumpostinfo_id".
        presenter.setRecommendInfo((ForumPostInfo) data.getSerializableExtra("key_forumpostinfo"));
        hasGetRemoteReview = data.getBooleanExtra("setup_remote_review_info", false);
        serverBean = (CmtIrtThreadInfo) data.getSerializableExtra("key_review_server");
        presenter.setRecommendId(data.getStringExtra("key_forumpostinfo_id"));
        // Defaults to -1, the "no block chosen" value that onCreateOptionsMenu and
        // onContentTemplateGet test.
        chooseBlockId = data.getIntExtra("publish_choose_block", -1);
        fromIm = data.getBooleanExtra("to_edit", false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.bookreview_review_comment_activity_title));
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        mVoiceImageButton = (ImageButton) findViewById(R.id.ibtn_voice);
        mPhotoImageButton = (ImageButton) findViewById(R.id.ibtn_photo);
        mSectionImageButton = (ImageButton) findViewById(R.id.ibtn_section);
        mBottomLinearLayout = (LinearLayout) findViewById(R.id.bookreview_bottom_llyt);
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_page_section_editing";
    }

    @Override
    public void hiddenBottom() {
        mBottomLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBottom(int type) {
        // The type argument is not used; the bar is simply shown.
        mBottomLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        mVoiceImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewWithTag compares by equals, so the boxed int matches a block whose tag
                // is an Integer with the same value.
                ReviewCommentBlock block = (ReviewCommentBlock) contentLayout.findViewWithTag(blockType);
                if (null == block)
                    return;
                if (block.checkIsMaxLimit()) {
                    // At the block's limit, a long toast shows the limit number instead of
                    // starting a recording.
                    ToastUtil.displayTimeLong(RecommendReviewCommentActivity.this, String.format(getString(R.string.bookreview_review_comment_limit), block.mMaxSelectCount));
                } else
                    block.performClickVoice();
            }
        });
        mPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewCommentBlock block = (ReviewCommentBlock) contentLayout.findViewWithTag(blockType);
                if (null == block)
                    return;
                if (block.checkIsMaxLimit()) {
                    // Same limit check as the voice button, but an allowed press opens the album
                    // picker; the result returns through onActivityResult.
                    ToastUtil.displayTimeLong(RecommendReviewCommentActivity.this, String.format(getString(R.string.bookreview_review_comment_limit), block.mMaxSelectCount));
                } else
                    block.startPickFromAlbum();
            }
        });
        mSectionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBlock();
            }
        });
    }

    @Override
    protected void initData() {
        // The draft is keyed by the post id and the user id. If there is neither post info nor an
        // id, reviewBean stays null and no content is loaded.
        if (null != presenter.getRecommendInfo()) {
            ForumPostInfo info = presenter.getRecommendInfo();
            reviewBean = new ReviewBean(info.getId(), GlobalSetting.getUid());
            presenter.setRecommendId(info.getId());
            reviewBean.setLocal(true);
            InitDataWithRecommendInfo();
        } else {
            if (!TextUtils.isEmpty(presenter.getRecommendId())) {
                reviewBean = new ReviewBean(presenter.getRecommendId(), GlobalSetting.getUid());
                reviewBean.setLocal(true);
                InitDataWithRecommendInfo();
            }
        }
    }

    private void InitDataWithRecommendInfo() {
        // Reads the cached template first, so a still-valid cache avoids a request in
        // initBeanData.
        contentTemplate = BookReviewSpHelper.getObjectPreference(AppFactory.instance().getApplicationContext(), "bookreview_content_template", CmtIrtContentTemplate.class);
        if (null != contentTemplate) {
            //判断本地记录是否过期了
            long recordTime = contentTemplate.getCachedDeadline();
            long currentTime = GlobalSetting.getServiceTime();
            // Expired once service time passes the deadline: deadline 1000 and now 1001 gives 1 >
            // 0, so it expires; equal values keep it.
            if (currentTime - recordTime > 0) {//说明设置已经过期了，所以直接去拉取配置的内容
                contentTemplate = null;
                //记得也把本地的缓存清空，以防map里面还有值
                BookReviewSpHelper.removePreference(AppFactory.instance().getApplicationContext(), "bookreview_content_template", false);
            }
        }
        //首先判断是否为第一次打开该界面
        ReviewDao dao = new ReviewDao();
        // A stored draft under the same bean id replaces the new bean, and isUseCachedBean records
        // this for the fill step.
        ReviewBean dep = dao.getReviewBean(reviewBean.getBeanId());
        if (null != dep) {
            reviewBean = dep;
            //再根据返回的结果来手动是否要加入请求
            isUseCachedBean = true;
        }
        initTemplateView();
    }

    private void initTemplateView() {
        //对传进来的serverBean值进行判断，看其是否为空，然后对Content的值进行判断，以此显示不同的布局
        if (null != serverBean) {//说明是更新回来的详情,直接进入更新流程
            checkServerBeanAndFillData();
        } else if (hasGetRemoteReview) {//说明肯定是第一次打开了,且服务器上有数据
            checkLocalBeanAndFillData();
        } else {//要拉取服务器上面的数据了,并且要看看自己本地有没有数据
            presenter.getRemotePostInfo(presenter.getRecommendId());
        }
    }

    /**
     * 根据不同的状态来显示其状态以及赋值等操作
     *
     * @param content
     * @param template  这个地方显示的状态其实是重要的，并且我们就用CmtIrtContentData这个值来逻辑判断
     * @param state     显示的状态是区分当前是服务器值还是本地值
     * @param onlyTitle 是否只按模板显示，即本地和服务器都没有可用的内容
     */
    private void initBeanData(String content, String template, int state, boolean onlyTitle) {
        this.onlyfortitle = !onlyTitle;
        // A usable template fills the titles now; otherwise getTemplateList is requested and
        // onContentTemplateGet does the rest.
        if (null != contentTemplate && null != contentTemplate.getTemplate() && contentTemplate.getTemplate().size() > 0) {
            List<CmtIrtContentData> cmtIrtContentDatas = contentTemplate.getTemplate();
            getTitles(cmtIrtContentDatas);
            int size = contentTemplate.getTemplate().size();
            // With no saved content, showList is the whole template, and either the preselected
            // entry or the chooser provides the first block.
            if (onlyTitle) {
                showList = new ArrayList<>(cmtIrtContentDatas);
                // Bounds check: with 3 template entries, chooseBlockId 2 adds the third entry,
                // while 3 or -1 does not.
                if (chooseBlockId > -1 && chooseBlockId < size) {
                    addNewReview(0, cmtIrtContentDatas.get(chooseBlockId));
                } else if (fromIm) {
                    fromIm = false;
                    changeBlock();
                }
            }
        } else {
            //在请求内容模板的时候，没有获取到，则要重新请求
            presenter.getTemplateList();
        }
        if (!onlyTitle) {
            // content holds the saved blocks and template holds the saved template order; both are
            // JSON lists written by updateDraftBean or taken from the server bean.
            List<ReviewBlockBean> beanList = JacksonUtil.readValue(content, new TypeReference<List<ReviewBlockBean>>() {
            });
            List<CmtIrtContentData> contentDataList = JacksonUtil.readValue(template, new TypeReference<List<CmtIrtContentData>>() {
            });
            showList = contentDataList;
            //赋值的时候要先判断，本地存的有没有，如果已经有了，则而外再填加该模板的值，否则的话就只加自己的
            if (null != beanList) {
                int size = beanList.size();
                for (int i = 0; i < size; i++) {
                    ReviewBlockBean rbb = beanList.get(i);
                    // Only non-empty saved blocks whose index lies within the saved template get a
                    // view, matched to the first template entry with the same title. Each keeps
                    // its saved index as its type, so [A empty, B filled] yields one block of type
                    // 1.
                    if (isNotEmpty(rbb) && i < contentDataList.size()) {
                        for (CmtIrtContentData cmtIrtContentData : contentDataList) {
                            if (cmtIrtContentData.getTitle().equals(rbb.getTitle())) {
                                ReviewCommentBlock block = new ReviewCommentBlock(this);
                                block.setBlockType(i);
                                block.setDataChangedListener(this);
                                block.setPresenter(presenter);
                                contentLayout.addView(block);
                                block.init(rbb, cmtIrtContentData, state);
                                blockMap.add(block);
                                break;
                            }
                        }
                    }
                    // Runs after each saved entry: the first block gets edit focus and the block
                    // that is currently last has its divider hidden.
                    if (blockMap.size() > 0) {
                        ReviewCommentBlock firstBlock = blockMap.get(0);
                        firstBlock.requestEditFocus();
                        ReviewCommentBlock block = blockMap.get(blockMap.size() - 1);
                        block.setDeviderGone();
                    }
                }
            }
        }
    }

    /**
     * 判断blockBean是否为空,内容、section都没有，而且图片音频都没有，那么就表示没有
     *
     * @param rbb
     * @return 是否非空
     */
    private boolean isNotEmpty(ReviewBlockBean rbb) {
        // Null lists count as empty; any image, recording, text or section makes the block worth
        // showing.
        return ((null != rbb.getImageList() && rbb.getImageList().size() > 0))
                || (null != rbb.getRecordList() && rbb.getRecordList().size() > 0)
                || !TextUtils.isEmpty(rbb.getContent())
                || !TextUtils.isEmpty(rbb.getSection());
    }


    /**
     * 将模板中的标题添加到标题列表中
     *
     * @param template
     */
    private void getTitles(List<CmtIrtContentData> template) {
        // Appends to titles without clearing, one entry per template item.
        if (null != template && template.size() > 0)
            for (CmtIrtContentData cmtIrtContentDataL : template) {
                // A template isNeed of 1 marks the title as required, which checkCouldPublish
                // enforces.
                titles.add(new CheckAbleValue(cmtIrtContentDataL.getTitle(), false, cmtIrtContentDataL.getIsNeed() == 1 ? true : false));
            }
    }


    @Override
    public boolean onSupportNavigateUp() {//用于返回
        // Up navigation goes through onBackPressed, so the draft is saved or deleted the same way.
        onBackPressed();
        return true;
    }

    /**
     * 从图库选择结束，此页面接受返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only album results are handled here. The block is found by its view tag, which equals
        // the type set from the most recently used block.
        if (resultCode != RESULT_CANCELED && requestCode == REQUEST_ALBUM_PICK) {
            // The picker returns its paths in a PhotoPickerResult; they go to the block tagged
            // blockType, and the publish item is re-enabled.
            PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            ArrayList<String> paths = selectedImageResult.getPathList();
            ReviewCommentBlock block = (ReviewCommentBlock) contentLayout.findViewWithTag(blockType);
            if (null == block)
                return;
            block.handleChoosePhoto(paths);
            menuItem.setEnabled(true);
        }
    }

    @Override
    public void onNotifyWhichBlockHasBeenInvoked(int data) {
        // Blocks call this when the user acts in them, so the toolbar buttons target that block.
        blockType = data;
    }

    /**
     * 获取到内容模板后缓存模板并初始化标题及内容块
     *
     * @param template
     */
    @Override
    public void onContentTemplateGet(CmtIrtContentTemplate template) {
        // A non-empty template is cached and its titles added; when onlyfortitle is false it also
        // seeds showList and handles chooseBlockId and fromIm, as initBeanData does for
        // template-only pages.
        if (null != template && null != template.getTemplate() && template.getTemplate().size() > 0) {
            List<CmtIrtContentData> list = template.getTemplate();
            BookReviewSpHelper.saveObjectPreference(AppFactory.instance().getApplicationContext(), "bookreview_content_template", template);
            if (onlyfortitle) {
                contentTemplate = template;
                getTitles(list);
            } else {
                contentTemplate = template;
                showList = new ArrayList<>(list);
                int size = list.size();
                getTitles(list);
                if (chooseBlockId != -1 && chooseBlockId < size) {
                    addNewReview(0, list.get(chooseBlockId));
                } else if (fromIm) {
                    contentTemplate = template;
                    fromIm = false;
                    changeBlock();
                }
            }
        } else {//如果更新模板还是没有数据的话，则添加一个空布局
            // With no template at all, one required block with an empty title is added so the page
            // still has a place to write.
            CmtIrtContentData data = new CmtIrtContentData();
            data.setIsNeed(1);
            data.setTitle("");
            addNewReview(0, data);
        }
    }

    /**
     * Every new block gets the listener and presenter before it is added to the layout, is marked
     * last by hiding its divider, and takes focus.
     */
    private void addNewReview(int index, CmtIrtContentData cmtIrtContentData) {
        ReviewCommentBlock block = new ReviewCommentBlock(this);
        block.setBlockType(index);
        block.setDataChangedListener(this);
        block.setPresenter(presenter);
        contentLayout.addView(block);
        block.init(cmtIrtContentData);
        block.setDeviderGone();
        block.requestEditFocus();
        blockMap.add(block);
    }

    /**
     * 从服务器获取到数据之后，首先判断一下是否有保存草稿
     *
     * @param info
     */
    @Override
    public void onRemoteReviewGet(CmtIrtThreadInfo info) {
        // A null result means there is no published review, so only the local draft, or a blank
        // page, is shown.
        if (null != info) {
            serverBean = info;
            checkServerBeanAndFillData();
        } else {//说明远程没有值
            checkLocalBeanAndFillData();
        }
    }

    private void checkServerBeanAndFillData() {
        //与本地的草稿时间进行比较，如果本地的草稿时间比较近，则显示草稿，否则显示服务器数据
        //判断标准是之前是否打开过，草稿是否是最新的
        reviewBean.setServerExist(true);
        if (isUseCachedBean) {
            // Server creation time against draft modify time: server 5000 ms and draft 4000 ms
            // shows the server copy (state 2) and deletes the draft; a draft at 6000 ms is shown
            // instead (state 1).
            long serverModTime = serverBean.getCreatedAt().getTime();
            long draTime = reviewBean.getModifyTIme();
            if (serverModTime - draTime > 0) {//说明服务器上是最新的
                reviewBean.cloneField(serverBean);
                initBeanData(serverBean.getContent(), serverBean.getAddition(), 2, false);
                ReviewDao dao = new ReviewDao();
                // The draft is deleted under the server id joined with the user id.
                dao.deleteReviewBean(serverBean.getId() + GlobalSetting.getUid());
            } else {//说明本地的草稿是最新的
                //肯定已经打开过了
                initBeanData(reviewBean.getContent(), reviewBean.getAddition(), 1, false);
            }
        } else {//说明本地肯定没有编辑过
            reviewBean.cloneField(serverBean);
            initBeanData(serverBean.getContent(), serverBean.getAddition(), 2, false);
        }
    }

    private void checkLocalBeanAndFillData() {
        if (isUseCachedBean) {//说明初始化过了
            initBeanData(reviewBean.getContent(), reviewBean.getAddition(), 1, false);
        } else {//说明没有初始化过
            // No draft and no server data: template titles only, state 0.
            initBeanData(null, null, 0, true);
        }
    }

    @Override
    protected void onStop() {
        if (!timeScheduler.isUnsubscribed()) {
            timeScheduler.unsubscribe();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the draft when updateDraftBean reports something to keep, else removes any stored
        // draft for this bean.
        if (updateDraftBean()) {//如果有数据则更新，在修改了数据的情况下
            ReviewDao dao = new ReviewDao();
            dao.updateReviewDao(reviewBean);
        } else {//否则不需要保存数据否则的话就删除本地数据
            ReviewDao dao = new ReviewDao();
            dao.deleteReviewBean(reviewBean.getBeanId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts 60 seconds after onStart and repeats every 60 seconds on the io scheduler, saving
        // or deleting the draft as on the back press.
        timeScheduler = Observable
                .interval(60, 60, TimeUnit.SECONDS, Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (updateDraftBean()) {//如果有数据则更新
                            ReviewDao dao = new ReviewDao();
                            dao.updateReviewDao(reviewBean);
                        } else {//否则不需要保存数据，否则的话就删除本地数据
                            ReviewDao dao = new ReviewDao();
                            dao.deleteReviewBean(reviewBean.getBeanId());
                        }
                    }
                }, new Action1<Throwable>() {
                    // Receiving errors here keeps Rx from throwing on a missing error handler;
                    // after an error the interval stops.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 更新草稿箱，如果没有需要保存的内容则返回false
     */
    private boolean updateDraftBean() {
        // A draft not yet on the server copies the post owner, id, forum and scope from the
        // recommend info, or is flagged when that info is absent.
        if (!reviewBean.isServerExist()) {
            reviewBean.setBeanId(reviewBean.getBeanId());
            ForumPostInfo info = presenter.getRecommendInfo();
            if (null != info) {
                reviewBean.setPostUid(info.getUid());
                reviewBean.setPostId(info.getId());
                reviewBean.setForumId(info.getForumSummary().getId());
                reviewBean.setScopeId(info.getForumSummary().getScopeId());
                reviewBean.setScopeType(info.getForumSummary().getScopeType());
            } else {
                reviewBean.setNotSetUpPostInfo(true);
            }
        }
        // Every save resets the state to "review_local", replacing the "review_sening" state that
        // publishing sets.
        reviewBean.setState("review_local");
        int size = blockMap.size();
        List<ReviewBlockBean> list = new ArrayList<>();
        ReviewBlockBean blockBean;
        ReviewCommentBlock block;
        boolean saveflag = false;
        for (int i = 0; i < size; i++) {
            block = blockMap.get(i);
            blockBean = new ReviewBlockBean();
            blockBean.setTitle(block.getTitle());
            blockBean.setContent(block.getContent());
            blockBean.setSection(block.getSection());
            // ArrayList.clone makes a shallow copy of each block's image and record lists, so
            // later changes to a block's list do not change the saved list.
            blockBean.setImageList((ArrayList) block.getImageBeanList().clone());
            blockBean.setRecordList((ArrayList) block.getRecordBeanList().clone());
            list.add(blockBean);
            if (!block.isEmpty())
                saveflag = true;
        }
        // No non-empty block means nothing to keep; reviewBean's content is left as it was and the
        // caller deletes the stored draft.
        if (!saveflag)
            return false;
        reviewBean.setContent(JacksonUtil.toJSon(list));
        // This time is what checkServerBeanAndFillData later compares with the server's creation
        // time.
        reviewBean.setModifyTIme(GlobalSetting.getServiceTime());
        reviewBean.setAddition(JacksonUtil.toJSon(showList));

        // For a server review not yet marked modified, identical JSON content returns false
        // (nothing to save); different content sets the flag, and later calls skip the comparison
        // and return true.
        if (reviewBean.isServerExist() && !reviewBean.isModifiedServerBean()) {
            if (reviewBean.getContent().equals(serverBean.getContent())) {//比较一下服务器图片没有被修改的情况下，草稿和服务器有无区别，有则给标志位改为需要修改的。没有的话显示为修改过的
                return false;
            }
            reviewBean.setModifiedServerBean(true);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Saves or deletes the draft, then broadcasts the saved bean, or null when the draft was
        // deleted.
        ReviewDao dao = new ReviewDao();
        if (updateDraftBean()) {//如果有数据则更新
            dao.updateReviewDao(reviewBean);
            sendReviewbeanChangedBroadCastInfo(false, reviewBean);
        } else {//否则不需要保存数据，否则的话就删除本地数据
            dao.deleteReviewBean(reviewBean.getBeanId());
            sendReviewbeanChangedBroadCastInfo(false, null);
        }
        super.onBackPressed();
    }

    /**
     * 添加发表按钮
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the id the click listener checks; 100 is the menu order.
        menuItem = menu.add(Menu.NONE, Menu.FIRST, 100, getResources().getString(R.string.bookreview_review_comment_activity_publish));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setVisible(true);
        // Disabled when opened to pick or add a block (fromIm or a preset chooseBlockId) until
        // changed() or an album result enables it.
        menuItem.setEnabled((!fromIm && chooseBlockId == -1));
        menuItem.setOnMenuItemClickListener(menuClickListener);
        return super.onCreateOptionsMenu(menu);
    }

    private void sendReviewbeanChangedBroadCastInfo(boolean isPublish, ReviewBean bean) {
        // The state is set on the reviewBean field; the publish call passes that same object, so
        // the broadcast carries the new state.
        if (isPublish)
            reviewBean.setState("review_sening");
        Intent intent = new Intent();
        intent.putExtra("key_review_local", bean);
        intent.setAction("review_broadcast");
        // Sent through LocalBroadcastManager, so only receivers in this app registered for
        // "review_broadcast" get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 检查是否文字超出
     *
     * @return true 超出，否则不超出
     */
    private boolean checkIfWordExceed() {
        // True as soon as any block reports its text over the limit.
        boolean exceedFlag = false;
        for (int i = 0; i < blockMap.size(); i++) {
            ReviewCommentBlock block = blockMap.get(i);
            if (block.isWordExceed()) {
                exceedFlag = true;
                break;
            }
        }
        return exceedFlag;
    }

    /**
     * 检查是否每个标题具备可发表的内容
     *
     * @return ture ：可以发送，否则不能
     */
    private boolean checkCouldPublish() {
        // Each required title needs at least one block with that title, and every such block must
        // be publishable. With required A and B and only a valid A block, B has no block, so the
        // result is false.
        boolean publishFlag = true;
        String title;
        for (CheckAbleValue checkAbleValue : titles) {
            if (checkAbleValue.isNeeded()) {//计算是否是必填项区域//针对每一个必填的区域进行判断是否已经具有了发表的资格，如果有一个没有就要返回false
                title = checkAbleValue.getReason();
                boolean addToBlock = false;
                for (int i = 0; i < blockMap.size(); i++) {
                    ReviewCommentBlock block = blockMap.get(i);
                    if (block.getTitle().equals(title)) {//应该填写的与当前的块一致的情况下，就需要判断一下是它发表的资格。但是同时我们也要看看在一个必填的项目里面有没有一次加入到blockMap中，如果没有则不能通过
                        addToBlock = true;
                        if (!block.couldPublish())//如果有一个符合要求是不合格的，则将这个数据返回
                            publishFlag = false;
                    }
                }
                // Stops at the first required title that fails, without checking the rest.
                if (!addToBlock || !publishFlag) {
                    return false;
                }
            }
        }
        return publishFlag;
    }

    /**
     * True also when there are no blocks; false once any block has non-blank content.
     */
    private boolean checkIsAllEmpty() {
        boolean flag = true;
        for (int i = 0; i < blockMap.size(); i++) {
            ReviewCommentBlock block = blockMap.get(i);
            if (!block.isEmptyAfterTrim()) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void changed() {
        // Any block edit re-enables publishing, including after a launch that started with it
        // disabled.
        if (null != menuItem) {
            menuItem.setEnabled(true);
        }
    }

    @Override
    public void changeBlock() {
        // Without titles there is nothing to offer, so no dialog is shown.
        if (null == titles || titles.size() <= 0) {
            return;
        }
        // One entry per title, checked when a block with that title has non-blank content.
        List<CheckAbleValue> values = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            CheckAbleValue checkAbleValue = titles.get(i);
            String title = checkAbleValue.getReason();
            boolean hint = false;
            for (ReviewCommentBlock reviewCommentBlock : blockMap) {
                if (reviewCommentBlock.getTitle().equals(title)) {
                    hint = true;
                    if (reviewCommentBlock.isEmptyAfterTrim()) {
                        values.add(new CheckAbleValue(title, false, checkAbleValue.isNeeded()));
                    } else {
                        values.add(new CheckAbleValue(title, true, checkAbleValue.isNeeded()));
                    }
                }
            }
            if (!hint) {
                values.add(new CheckAbleValue(title, false, checkAbleValue.isNeeded()));
            }
        }
        ChooseReviewBlockDialog chooseReviewBlockDialog = new ChooseReviewBlockDialog(this, values, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes titles; the loop keeps the last block with the chosen title and
                // focuses it instead of adding another.
                String selectTitle = titles.get(position).getReason();
                ReviewCommentBlock selectView = null;
                for (ReviewCommentBlock block : blockMap) {
                    if (block.getTitle().equals(selectTitle)) {
                        selectView = block;
                    }
                }
                if (null != selectView) {
                    selectView.requestEditFocus();
                } else {
                    // The new block is appended at the end, with a type above the last block's so
                    // that no two blocks share a tag. The old last block gets its divider back
                    // because only the last block hides it.
                    int i = null == blockMap ? 0 : blockMap.size();
                    int type = 0;
                    if (null != blockMap && blockMap.size() > 0) {
                        ReviewCommentBlock lastblock = blockMap.get(i - 1);
                        lastblock.setDeviderVisible();
                        type = (Integer) lastblock.getTag() + 1;
                    }
                    // The same position indexes the template, so titles and template are expected
                    // to share order.
                    CmtIrtContentData cmtIrtContentData = contentTemplate.getTemplate().get(position);
                    addNewReview(type, cmtIrtContentData);
                    // showList gains the new entry only when onlyfortitle is true.
                    if (onlyfortitle) {
                        showList.add(cmtIrtContentData);
                    }
                }
            }
        });
        // Closing the chooser while no block exists leaves nothing to edit, so the page closes.
        chooseReviewBlockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                //如果没有数据则退出
                if (null == blockMap || blockMap.size() == 0)
                    finish();
            }
        });
        chooseReviewBlockDialog.show();
    }

    @Override
    public void deleteBlock() {
        new MaterialDialog.Builder(this)
                .content(R.string.bookreview_comment_md_del_title)
                .contentColorRes(R.color.color1)
                .positiveText(R.string.bookreview_comment_md_del_positive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // At least one block must remain, so deleting the only block just shows a
                        // notice.
                        if (blockMap.size() == 1) {//如果只剩一个，提示不能删除
                            new MaterialDialog.Builder(RecommendReviewCommentActivity.this)
                                    .content(R.string.bookreview_comment_md_one)
                                    .contentColorRes(R.color.color1)
                                    .negativeText(R.string.bookreview_comment_md_know)
                                    .show();
                            return;
                        }
                        // Removes the block tagged blockType from the list, the layout and
                        // showList, then clears its pictures and recordings.
                        ReviewCommentBlock block = (ReviewCommentBlock) contentLayout.findViewWithTag(blockType);
                        blockMap.remove(block);
                        contentLayout.removeView(block);
                        showList.remove(block.getContentData());
                        block.removePicAndRecord();
                        if (null != menuItem)
                            menuItem.setEnabled(true);
                        // A single remaining block is also the last one, so its divider is hidden.
                        if (blockMap.size() == 1) {
                            ReviewCommentBlock fBlock = blockMap.get(0);
                            fBlock.setDeviderGone();
                        }
                    }
                })
                .negativeText(R.string.bookreview_comment_md_del_negative)
                .show();

    }


}
