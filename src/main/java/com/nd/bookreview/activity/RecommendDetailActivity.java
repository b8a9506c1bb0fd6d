/*
 * Shows one recommended book post with the reviews written about it, plus the user's own review. A
 * header presenter fills the post view, and the list presenter loads reviews sorted by time or by
 * praise, reporting back through the IRecommendDetailList callbacks that fill the RecyclerViewExt
 * adapter. Loading runs as a chain: when the intent carries no post object, the post is fetched by
 * id (onRecommendInfoGet), then the user's local review is searched (onLocalReiveSearched), and
 * only then is the remote list requested (onInitListData). The user's review lives on the list
 * presenter as a local ReviewBean while sending and a remote CmtIrtThreadInfo once sent; local
 * broadcasts keep both, the adapter and the publish button in step.
 */
package com.nd.bookreview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.threads.CmtIrtContentData;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplate;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.DetailActivityPresenter;
import com.nd.bookreview.activity.presenter.RecommendDetailHeaderPresenter;
import com.nd.bookreview.activity.presenter.RecommendPublishReviewExtPresenter;
import com.nd.bookreview.activity.view.IRecommendDetailList;
import com.nd.bookreview.activity.view.IRecommendDetailView;
import com.nd.bookreview.activity.view.IRecommendPublishReviewExt;
import com.nd.bookreview.adapter.NoDoubleClickListener;
import com.nd.bookreview.adapter.NoDoubleMenuClickListener;
import com.nd.bookreview.adapter.ReviewListAdapter;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.CheckAbleValue;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.bookreview.view.ChooseReviewBlockDialog;
import com.nd.bookreview.view.RecommendBookDeatailView;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class RecommendDetailActivity extends BookReviewBaseActivity
        implements
        AppBarLayout.OnOffsetChangedListener,
        IRecommendDetailList,
        RecyclerViewExt.OnLastItemVisibleListener,
        IRecommendPublishReviewExt {
    static final String TAG = "RecommendDetailActivity";
    /**
     * Arguments for showEmptyConentLayout: CONTENT_EMPTY hides the list and shows the empty
     * layout, and CONTENT_NOT_EMPTY does the reverse.
     */
    public static final int CONTENT_EMPTY = 1;
    public static final int CONTENT_NOT_EMPTY = 2;
    /**
     * Arguments for showAddOrModifyReviewButton, which also sets containsMyReview to false for NEW
     * and true for MODIFY.
     */
    public static final int PUBLISH_BUTTON_NEW = 1;
    public static final int PUBLISH_BUTTON_MODIFY = 2;

    Toolbar toolbar;
    AppBarLayout appBarLayout;
    RelativeLayout detailHeader;
    View detailHeaderDevider;
    /**
     * Header view for the post itself; it is driven by headerPresenter, not by this activity.
     */
    IRecommendDetailView deatailView;
    RelativeLayout publishReviewBlock;
    TextView publishReviewText;

    RecyclerViewExt mRecycleView;
    ReviewListAdapter mRVAdapter;
    RecommendDetailHeaderPresenter headerPresenter;
    DetailActivityPresenter listPresenter;
    RecommendPublishReviewExtPresenter publishReviewPresenter;


    LinearLayout mEmptyLayout;
    LinearLayout headTimeBlock;
    TextView commentHeadTime;
    ImageView commentHeadArrowTime;
    LinearLayout headPraiseBlock;
    TextView commentHeaderPraise;
    ImageView commentHeadArrorPraise;
    TextView CommentHeadThreadCount;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Held while onLastItemVisible checks isLoadAll and starts a page load, so the check and the
     * start happen together.
     */
    private Object lock = new Object();
    /**
     * Set while a list request is running and cleared by onInitListData, onLoadMoreComplete and
     * onDaoException; onLastItemVisible starts no further page while it is true.
     */
    boolean isLoading = false;
    /**
     * True until the user first switches the sort order. While it holds, a null time-sorted result
     * may switch to the empty layout; after a switch, a null result leaves the screen unchanged.
     */
    boolean isFirstloading = true;

    LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Item id 1 is the only item added in onCreateOptionsMenu; returning true for it alone lets
     * any other item fall through to default handling.
     */
    private NoDoubleMenuClickListener menuClickListener = new NoDoubleMenuClickListener() {

        @Override
        protected boolean onNoDoubleClick(MenuItem item) {
            boolean flag = false;
            if (item.getItemId() == 1) {
                flag = true;
                ActivitySkipManager.skipToBookreportActivity(RecommendDetailActivity.this,listPresenter.getRecommendInfo());
            }
            return flag;
        }
    };

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_recommenddetail;
    }

    @Override
    protected void initIntent() {
        // The presenter must exist before initView hands it to the adapter, and initData reads the
        // post and the id stored here.
        listPresenter = new DetailActivityPresenter();
        listPresenter.attch(this);
        Intent data = getIntent();
        // The serialized post may be missing; initData then uses the id extra to fetch the post
        // first. Time order is the starting sort, matching the block highlighted after the first
        // list arrives.
        listPresenter.setRecommendInfo((ForumPostInfo) data.getSerializableExtra("key_forumpostinfo"));
        listPresenter.setRecommendId(data.getStringExtra("key_forumpostinfo_id"));
        listPresenter.setLoadType("order_by_time");
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_page_review_list";
    }

    @Override
    protected void initView() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // The pull gesture is off; the layout serves only as a loading spinner that the code turns
        // on and off.
        swipeLayout.setEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        detailHeader = (RelativeLayout) findViewById(R.id.detail_header);
        detailHeaderDevider = findViewById(R.id.detail_header_devider);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        appBarLayout.addOnOffsetChangedListener(this);
        // Cast to the concrete view but stored through the IRecommendDetailView interface that
        // headerPresenter attaches to.
        deatailView = ((RecommendBookDeatailView)findViewById(R.id.recommed_detailview));

        mEmptyLayout = (LinearLayout) findViewById(R.id.empty_content);
        headTimeBlock = (LinearLayout) findViewById(R.id.comment_header_time_block);
        headTimeBlock.setOnClickListener(onClickListener);
        headPraiseBlock = (LinearLayout) findViewById(R.id.comment_header_parise_block);
        headPraiseBlock.setOnClickListener(onClickListener);
        commentHeadTime = (TextView) findViewById(R.id.comment_header_time);
        commentHeadArrowTime = (ImageView) findViewById(R.id.comment_header_arrow_time);
        commentHeaderPraise = (TextView) findViewById(R.id.comment_header_parise);
        commentHeadArrorPraise = (ImageView) findViewById(R.id.comment_header_arrow_parise);
        CommentHeadThreadCount = (TextView) findViewById(R.id.comment_header_thread_count);
        publishReviewText = (TextView) findViewById(R.id.publish_reveiw);

        mRecycleView = (RecyclerViewExt) findViewById(R.id.rv_time);
        mRVAdapter = new ReviewListAdapter(this);
        // The adapter gets the list presenter so its rows can reach the same review state this
        // activity uses.
        mRVAdapter.setListPresenter(listPresenter);
        LinearLayoutManager layoutManagerForTimeList = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManagerForTimeList);
        layoutManagerForTimeList.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setAdapter(mRVAdapter);
        // Paging is driven by onLastItemVisible on this activity.
        mRecycleView.setOnLastItemVisibleListener(this);
        headerPresenter = new RecommendDetailHeaderPresenter();
        headerPresenter.attch(deatailView);

        publishReviewBlock = (RelativeLayout) findViewById(R.id.add_or_modify_review);
        publishReviewBlock.setOnClickListener(onClickListener);


        // Listens for the four review sending actions handled by reviewStateReceiver; onDestroy
        // unregisters it, so updates arrive only while the activity lives.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("review_send_failed");
        filter.addAction("review_sended");
        filter.addAction("review_sening");
        filter.addAction("review_broadcast");
        mLocalBroadcastManager.registerReceiver(reviewStateReceiver, filter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        isFirstloading = true;
        // Posted to the view's queue, so the color and the spinner are applied after the current
        // setup work has run.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
                swipeLayout.setRefreshing(true);
            }
        });
        // With no post object, the post is fetched by id and onRecommendInfoGet continues the
        // chain; otherwise the header is filled now and the local review search starts at once.
        if(listPresenter.getRecommendInfo() == null){
            listPresenter.initRecommendDataWithId();
        }
        else {
            headerPresenter.initData(listPresenter.getRecommendInfo());
            listPresenter.initLocalReviewData();
        }
        isLoading = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 at order 100; the id must match the check in menuClickListener.
        MenuItem publishItem = menu.add(Menu.NONE, 1, 100, null);
        publishItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(publishItem, R.drawable.general_top_icon_ranking);
        publishItem.setOnMenuItemClickListener(menuClickListener);
        publishItem.setTitle(R.string.bookreview_title_toolbar_readbook_report);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        CharSequence title = null;
        // The right side is the collapsible height of the bar. Example: bar 500 px, header 120 px,
        // divider 2 px gives 378, so at offset -378 the list title shows and at 0 the detail title
        // shows; offsets in between keep the current title.
        if (Math.abs(verticalOffset) == appBarLayout.getMeasuredHeight() - detailHeader.getMeasuredHeight() - detailHeaderDevider.getMeasuredHeight()) {
            title = getText(R.string.bookreview_detail_activity_list_title);
        } else if (Math.abs(verticalOffset) == 0) {
            title = getText(R.string.bookreview_detail_activity_title);
        }
        // Each layout of the bar calls this listener and setting a title lays the toolbar out
        // again, so it is set only when it changes.
        if (title != null && !TextUtils.equals(title, toolbar.getTitle())) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onInitListData(List<CmtIrtThreadInfo> list, String type, int threadCount) {
        isLoading = false;
        swipeLayout.setRefreshing(false);
        mThreadCount = threadCount;

        CommentHeadThreadCount.setText(getString(R.string.bookreview_allcomment_count, threadCount));
        // A non-null time-sorted list replaces the adapter contents. The local review is added
        // before the fetched threads, and both sort blocks become clickable with time highlighted.
        if (type.equals("order_by_time")) {
            if (list != null) {
                showEmptyConentLayout(CONTENT_NOT_EMPTY);
                mRVAdapter.resetStatus();
                if(listPresenter.getLocalReview() != null){
                    mRVAdapter.addData(listPresenter.getLocalReview(),false);
                }
                mRVAdapter.addData(list);
                headPraiseBlock.setClickable(true);
                headTimeBlock.setClickable(true);
                switchTimeOrPraiseBlock("order_by_time");
            } else if (isFirstloading) {
                if (listPresenter.getLocalReview() == null) {
                    showEmptyConentLayout(CONTENT_EMPTY);
                    headPraiseBlock.setClickable(false);
                    headTimeBlock.setClickable(false);
                    disAbleTimeOrPraiseBlock();
                } else {
                    headPraiseBlock.setClickable(true);
                    headTimeBlock.setClickable(true);
                    switchTimeOrPraiseBlock("order_by_time");
                }
            }
        } else if (type.equals("order_by_praise") && list != null) {
            mRVAdapter.resetStatus();
            if(listPresenter.getLocalReview() != null){
                mRVAdapter.addData(listPresenter.getLocalReview(),false);
            }
            mRVAdapter.addData(list);

        }
    }




    @Override
    public void onLoadMoreComplete(List<CmtIrtThreadInfo> list) {
        isLoading = false;
        mRVAdapter.removeDefaultFooterView();
        mRVAdapter.addData(list);
    }

    @Override
    public void onDaoException(final DaoException e) {
        isLoading = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (e != null) {
                    BookReviewErrorMsgUtil.toastDaoErrorMsg(getApplicationContext(), e);
                }
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onLocalReiveSearched(ReviewBean result) {
        if(result != null){
            showEmptyConentLayout(CONTENT_NOT_EMPTY);
            showAddOrModifyReviewButton(PUBLISH_BUTTON_MODIFY);
            result.setLocal(true);
            if(TextUtils.isEmpty(result.getId())){
                result.setId("Local");
            }
        }
        listPresenter.initListData();
    }

    @Override
    public void OnLocalReviewUpdate(Boolean needToShowEmptyLayout) {
        if(needToShowEmptyLayout)
        {
            showEmptyConentLayout(CONTENT_EMPTY);
            showAddOrModifyReviewButton(PUBLISH_BUTTON_NEW);
        }else
        {
            showEmptyConentLayout(CONTENT_NOT_EMPTY);
        }
    }

    @Override
    public void onRecommendInfoGet() {
        headerPresenter.initData(listPresenter.getRecommendInfo());
        listPresenter.initLocalReviewData();
    }

    @Override
    public void removeLocalReviewFromAdapter(Boolean needToInsertOrigin) {
        mRVAdapter.RemoveLocalReview(needToInsertOrigin);
    }

    @Override
    public void onRemoteReviewGet(ReviewBean localReview) {
        showAddOrModifyReviewButton(PUBLISH_BUTTON_MODIFY);
        if(localReview != null){
            mRVAdapter.updatePraiseAndComment(localReview);
        }
    }

    @Override
    public void onCacheGet(List<CmtIrtThreadInfo> list) {
            mRVAdapter.resetStatus();
            for(CmtIrtThreadInfo info : list){
                if(info.getUid() == GlobalSetting.getUid()){
                    showAddOrModifyReviewButton(PUBLISH_BUTTON_MODIFY);
                }
            }
            if(list.size() > 0){
                if(listPresenter.getLocalReview() != null){
                    mRVAdapter.addData(listPresenter.getLocalReview(),false);
                }
                showEmptyConentLayout(CONTENT_NOT_EMPTY);
                mRVAdapter.addData(list);
            }
            else {
                if(listPresenter.getLocalReview() != null){
                    mRVAdapter.addData(listPresenter.getLocalReview(), true);
                }
            }
        }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onLastItemVisible() {
        if (!isLoading) {
            synchronized (lock) {
                if (!listPresenter.isLoadAll()) {
                    isLoading = true;
                    mRVAdapter.addDefaultFooterView();
                    listPresenter.loadMoreData();
                }
            }
        }
    }

    /**
     * Keeps containsMyReview and the button text in step; values other than the two constants
     * change nothing.
     */
    private void showAddOrModifyReviewButton(int Type){
        switch (Type){
            case PUBLISH_BUTTON_NEW:
            {
                containsMyReview = false;
                publishReviewText.setText(getString(R.string.bookreview_public_new_thread));
            }
            break;
            case PUBLISH_BUTTON_MODIFY:
            {
                containsMyReview = true;
                publishReviewText.setText(getString(R.string.bookreview_public_modify_thread));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Any value other than "order_by_time" highlights the praise block.
     */
    private void switchTimeOrPraiseBlock(String loadType) {
        if (loadType.equals("order_by_time")) {
            commentHeadTime.setTextColor(getResources().getColor(R.color.bookreview_detail_thread_head_text_focus));
            commentHeadArrowTime.setImageDrawable(getResources().getDrawable(R.drawable.reader_details_arrows_pressed));

            commentHeaderPraise.setTextColor(getResources().getColor(R.color.bookreview_detail_thread_head_text_normal));
            commentHeadArrorPraise.setImageDrawable(getResources().getDrawable(R.drawable.reader_details_arrows_normal));
        } else {
            commentHeadTime.setTextColor(getResources().getColor(R.color.bookreview_detail_thread_head_text_normal));
            commentHeadArrowTime.setImageDrawable(getResources().getDrawable(R.drawable.reader_details_arrows_normal));

            commentHeaderPraise.setTextColor(getResources().getColor(R.color.bookreview_detail_thread_head_text_focus));
            commentHeadArrorPraise.setImageDrawable(getResources().getDrawable(R.drawable.reader_details_arrows_pressed));
        }
    }


    /**
     * Both blocks drawn as unselected, used when there are no reviews to sort.
     */
    private void disAbleTimeOrPraiseBlock() {
        commentHeadTime.setTextColor(getResources().getColor(R.color.bookreview_detail_thread_head_text_normal));
        commentHeadArrowTime.setImageDrawable(getResources().getDrawable(R.drawable.reader_details_arrows_normal));

        commentHeaderPraise.setTextColor(getResources().getColor(R.color.bookreview_detail_thread_head_text_normal));
        commentHeadArrorPraise.setImageDrawable(getResources().getDrawable(R.drawable.reader_details_arrows_normal));
    }


    private void showEmptyConentLayout(int Type) {
        switch (Type){
            case CONTENT_EMPTY:
            {
                mRecycleView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
                break;
            case CONTENT_NOT_EMPTY:
            {
                mRecycleView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 50){
            CmtIrtThreadInfo commented = (CmtIrtThreadInfo) data.getSerializableExtra("key_review_normal");
            CmtIrtThreadInfo local = listPresenter.getRemoteReview();
            if (local != null && local.getId().equals(commented.getId())) {
                local.setPraiseNum(commented.getPraiseNum());
                local.setPraised(commented.isPraised());
                local.setCommentCount(commented.getCommentCount());
                listPresenter.setRemoteReview(local);
                listPresenter.setRemoteViewExist(true);
            }
            mRVAdapter.updatePraiseAndComment(commented);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        listPresenter.detach();
        headerPresenter.detach();
        if(publishReviewPresenter != null)
            publishReviewPresenter.detach();
        mLocalBroadcastManager.unregisterReceiver(reviewStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onContentTemplateLoaded(CmtIrtContentTemplate template) {
        if (template == null) {
            ToastUtil.showCustomToast(this, "未找到模板,请重试！");
        } else {
            List<CmtIrtContentData> datas = template.getTemplate();
            List<CheckAbleValue> values = new ArrayList<CheckAbleValue>();
            final ArrayList<Integer> hasValues = new ArrayList<>();
            for (CmtIrtContentData cmtlrtContentData : datas) {
                values.add(new CheckAbleValue(cmtlrtContentData.getTitle(), false, cmtlrtContentData.getIsNeed() == 1));
            }
            ChooseReviewBlockDialog chooseReviewBlockDialog = new ChooseReviewBlockDialog(this, values, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivitySkipManager.skipToReviewCommentActivity(RecommendDetailActivity.this, listPresenter.getRemoteReview(),listPresenter.getRecommendInfo(), false, position,hasValues);
                }
            });
            chooseReviewBlockDialog.show();
        }
    }

    /**
     * A click on the sort that is already active does nothing. A switch clears isFirstloading,
     * resets the presenter's paging, starts the spinner, reloads the list and moves the highlight
     * at once, without waiting for the reply.
     */
    NoDoubleClickListener onClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.comment_header_time_block) {
                if (!listPresenter.getLoadType().equals("order_by_time")) {
                    isFirstloading = false;
                    listPresenter.setLoadType("order_by_time");
                    listPresenter.resetStatus();
                    swipeLayout.setRefreshing(true);
                    swipeLayout.setColorSchemeResources(R.color.bookreview_swiperefresh);
                    listPresenter.initListData();
                    switchTimeOrPraiseBlock("order_by_time");
                }
            } else if (v.getId() == R.id.comment_header_parise_block) {
                if (!listPresenter.getLoadType().equals("order_by_praise")) {
                    isFirstloading = false;
                    listPresenter.setLoadType("order_by_praise");
                    listPresenter.resetStatus();
                    swipeLayout.setRefreshing(true);
                    listPresenter.initListData();
                    switchTimeOrPraiseBlock("order_by_praise");
                }
            } else if (v.getId() == R.id.add_or_modify_review) {
                // While the local review is still sending, the click only shows a toast. Otherwise
                // an existing review opens for editing, and a new review first loads the templates
                // through a fresh presenter made on each click.
                if(listPresenter.getLocalReview() != null
                        && listPresenter.getLocalReview().getState().equals("review_sening")){
                    ToastUtil.showCustomToast(RecommendDetailActivity.this,getResources().getString(R.string.bookreview_thread_local_sending_toast));
                }
                else {
                    if(containsMyReview){
                        ActivitySkipManager.skipToReviewCommentActivity(RecommendDetailActivity.this, listPresenter.getRemoteReview(),listPresenter.getRecommendInfo(), false);
                    }
                    else {
                        publishReviewPresenter = new RecommendPublishReviewExtPresenter();
                        publishReviewPresenter.attch(RecommendDetailActivity.this);
                        publishReviewPresenter.getTemplateList();
                    }
                }
            }
        }
    };


    /**
     * Review count shown in the header: set from each onInitListData and raised by one when a sent
     * review is the user's first.
     */
    private int mThreadCount = 0;



    /**
     * Keeps the list, the button and the presenter's local and remote review state in step with
     * the review sending service's local broadcasts.
     */
    BroadcastReceiver reviewStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("review_sening")) {
                // nothing to do while a review is still being sent
            } else if (intent.getAction().equals("review_sended")) {
                CmtIrtThreadInfo reviewBean = (CmtIrtThreadInfo) intent.getSerializableExtra("key_review_local");
                if(reviewBean != null){
                    // The post id comes from the intent, or from the loaded post when the intent
                    // gave none; only reviews for this post are applied.
                    String thisRecommendId = listPresenter.getRecommendId();
                    if(TextUtils.isEmpty(thisRecommendId)){
                        if(listPresenter.getRecommendInfo() != null){
                            thisRecommendId = listPresenter.getRecommendInfo().getId();
                        }
                    }
                    if (reviewBean.getPostId().equals(thisRecommendId)) {
                        // The count rises only when no remote review existed, so re-sending an
                        // edited review does not count twice. Example: count 0 becomes 1, and
                        // because the sort blocks were disabled on an empty list, time is
                        // highlighted again.
                        if (!listPresenter.isRemoteViewExist()) {
                            mThreadCount += 1;
                            CommentHeadThreadCount.setText(getString(R.string.bookreview_allcomment_count, mThreadCount));
                            headPraiseBlock.setClickable(true);
                            headTimeBlock.setClickable(true);
                            if(mThreadCount == 1)
                                switchTimeOrPraiseBlock("order_by_time");
                        }
                        // A successful send turns the local draft into the remote review, so later
                        // edits and the publish button work on the sent thread.
                        listPresenter.setLocalReview(null);
                        listPresenter.setRemoteReview(reviewBean);
                        listPresenter.setRemoteViewExist(true);
                        reviewBean.setLocal(false);
                        mRVAdapter.updateDataWhenSeningComplete(reviewBean);
                    }
                }
            } else if (intent.getAction().equals("review_send_failed")) {
                // After a failed send, the review stays as the local review and its adapter row is
                // updated, which lets the user retry.
                ReviewBean reviewBean = (ReviewBean) intent.getSerializableExtra("key_review_local");
                String thisRecommendId = listPresenter.getRecommendId();
                if(TextUtils.isEmpty(thisRecommendId)){
                    if(listPresenter.getRecommendInfo() != null){
                        thisRecommendId = listPresenter.getRecommendInfo().getId();
                    }
                }
                if (reviewBean.getPostId().equals(thisRecommendId)) {
                    listPresenter.setLocalReview(reviewBean);
                    mRVAdapter.updateLocalBean(reviewBean);
                }
            }
            else if(intent.getAction().equals("review_broadcast")){
                // Applied without a post id check. A null review removes the local row, and the
                // button returns to new only when no remote review exists. A non-null review gets
                // the "Local" id when empty, as in onLocalReiveSearched.
                ReviewBean reviewBean = (ReviewBean) intent.getSerializableExtra("key_review_local");
                listPresenter.setLocalReview(reviewBean);
                if(reviewBean == null){
                    listPresenter.removeLocalReview(true);
                    if(!listPresenter.isRemoteViewExist()){
                        showAddOrModifyReviewButton(PUBLISH_BUTTON_NEW);
                    }
                }else {
                    if(TextUtils.isEmpty(reviewBean.getId())){
                        reviewBean.setId("Local");
                    }
                    mRVAdapter.updateLocalBean(reviewBean);
                    showAddOrModifyReviewButton(PUBLISH_BUTTON_MODIFY);
                }
            }
        }
    };

    /**
     * Written only by showAddOrModifyReviewButton and read by the publish click to choose between
     * editing and starting a new review.
     */
    boolean containsMyReview = false;

}
