/*
 * Shows the reading report for one forum post: its title and date, read and like graphs, the top
 * three readers, and the viewer's own rank. The intent carries either the serialized post or only
 * its id, and initIntent substitutes that id into two templates stored in static
 * BookReviewComponent fields. initView binds the views and attaches a ReadBookReportPresenter.
 * initData asks the presenter for data, and it answers through the IReadBookReport callbacks.
 * Whether the top-three list comes from onGetRankData or onGetPBLRankData depends on whether
 * AppFactory has the ranking component registered. The presenter is detached in onDestroy.
 */
package com.nd.bookreview.activity;

import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.ReadBookReportPresenter;
import com.nd.bookreview.activity.view.IReadBookReport;
import com.nd.bookreview.bussiness.bean.PBLRank;
import com.nd.bookreview.bussiness.bean.PBLRankRow;
import com.nd.bookreview.component.BookReviewComponent;
import com.nd.bookreview.utils.common.BookInitDelayUtil;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.bookreview.view.ReportGraphView;
import com.nd.bookreview.view.ReportPersonRankView;
import com.nd.bookreview.view.ReportRightView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * @Description 阅读报告页
 */
public class ReadBookReportActivity extends BookReviewBaseActivity implements IReadBookReport {
    private Toolbar mToolbar;
    private TextView mTvDate;
    private TextView mTvName;
    private TextView mTvRankInfo;
    private TextView mTvNoRank;
    private View mViewRank;
    private View mViewBottom;
    private ReportGraphView mReportGraphView;
    private ReportRightView mReportRightView;
    private ReportPersonRankView mFirstReportPersonRankView;
    private ReportPersonRankView mSecondReportPersonRankView;
    private ReportPersonRankView mThirdReportPersonRankView;
    private ForumPostInfo mForumPostInfo;
    /**
     * Only used when the serialized post is absent.
     */
    private String mForumpostinfoId;
    private ReadBookReportPresenter mReadbReadBookReportPresenter;

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_readbookreport;
    }

    @Override
    protected void initIntent() {
        mForumPostInfo = (ForumPostInfo) getIntent().getSerializableExtra("key_forumpostinfo");
        mForumpostinfoId = getIntent().getStringExtra("key_forumpostinfo_id");
        if (mForumPostInfo != null) {
            // These static fields are shared beyond this screen and are overwritten by each report
            // opened; if neither extra is present they keep their earlier values. The rank-view
            // click reads sCMP_PBL.
            BookReviewComponent.sCMP_PBL = BookInitDelayUtil.getCmpPblBase().replace("${recommendId}", mForumPostInfo.getId());
            BookReviewComponent.sRANK_PARAMS = BookInitDelayUtil.getRankParamsBase().replace("${recommendId}", mForumPostInfo.getId());
        } else if (mForumpostinfoId != null) {
            BookReviewComponent.sCMP_PBL = BookInitDelayUtil.getCmpPblBase().replace("${recommendId}", mForumpostinfoId);
            BookReviewComponent.sRANK_PARAMS = BookInitDelayUtil.getRankParamsBase().replace("${recommendId}", mForumpostinfoId);
        }
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_page_reading_report";
    }

    @Override
    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.bookreview_title_toolbar_readbook_report);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mViewRank = findViewById(R.id.view_rank);
        mViewBottom = findViewById(R.id.view_rank_bottom);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvNoRank = (TextView) findViewById(R.id.tv_norank);
        mTvRankInfo = (TextView) findViewById(R.id.tv_rank_info);

        mReportGraphView = (ReportGraphView) findViewById(R.id.view_graph);
        mReportRightView = (ReportRightView) findViewById(R.id.view_graph_right);

        mFirstReportPersonRankView = (ReportPersonRankView) findViewById(R.id.view_custom_first);
        mSecondReportPersonRankView = (ReportPersonRankView) findViewById(R.id.view_custom_second);
        mThirdReportPersonRankView = (ReportPersonRankView) findViewById(R.id.view_custom_third);

        // Without the ranking component the bottom section is hidden.
        if (!hasPBLCompontent()) {
            mViewBottom.setVisibility(View.GONE);
        }

        mReadbReadBookReportPresenter = new ReadBookReportPresenter();
        mReadbReadBookReportPresenter.attch(this);
        if (mForumPostInfo != null) {
            // The flag is true only when just the id arrived; initData then has no post to read
            // title and date from, leaving them to onGetPostInfo.
            mReadbReadBookReportPresenter.initData(mForumPostInfo.getId(), false);
        } else {
            mReadbReadBookReportPresenter.initData(mForumpostinfoId, true);
        }
    }

    @Override
    protected void initListener() {
        mViewRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page address that initIntent built by replacing the recommendId
                // placeholder with this post's id.
                AppFactory.instance().goPage(ReadBookReportActivity.this, BookReviewComponent.sCMP_PBL);
            }
        });
    }

    @Override
    protected void initData() {
        if (mForumPostInfo != null) {
            // Skipped when only the id was passed.
            mTvDate.setText(DateUtil.getBookReportDateText(this, mForumPostInfo.getCreatedAt().getTime()));
            mTvName.setText(mForumPostInfo.getTitle());
        }
        mReadbReadBookReportPresenter.getData();
    }

    @Override
    public void onGetPostInfo(ForumPostInfo postInfo) {
        mTvDate.setText(DateUtil.getBookReportDateText(this, postInfo.getCreatedAt().getTime()));
        mTvName.setText(postInfo.getTitle());
    }

    @Override
    public void onGetGraphData(int nReadcount) {
        mReportGraphView.inflateReadData(nReadcount);
    }

    @Override
    public void onGetRankData(List<CmtIrtThreadInfo> rankList, int nTotalLikeCount) {
        mReportGraphView.inflateLikeData(nTotalLikeCount);
        mReportRightView.inflateLikeData(nTotalLikeCount);

        // This list fills the rank views only when the component is absent; otherwise
        // onGetPBLRankData fills them. At most three entries are used, and with two entries the
        // third view is left untouched.
        if (!hasPBLCompontent() && rankList.size() != 0) {
            if (rankList.size() >= 3) {
                mFirstReportPersonRankView.inflateData(rankList.get(0));
                mSecondReportPersonRankView.inflateData(rankList.get(1));
                mThirdReportPersonRankView.inflateData(rankList.get(2));
            } else if (rankList.size() == 2) {
                mFirstReportPersonRankView.inflateData(rankList.get(0));
                mSecondReportPersonRankView.inflateData(rankList.get(1));
            } else if (rankList.size() == 1) {
                mFirstReportPersonRankView.inflateData(rankList.get(0));
            }
        }
    }

    @Override
    public void onGetPBLRankData(PBLRank pblRank) {
        // A total of 0 returns before mViewRank is shown, so the no-rank text stays as laid out.
        if (pblRank.getTotal() == 0) {
            return;
        }
        if (hasPBLCompontent()) {
            List<PBLRankRow> rankList = pblRank.getRows();
            if (rankList.size() != 0) {
                if (rankList.size() >= 3) {
                    mFirstReportPersonRankView.inflateData(rankList.get(0));
                    mSecondReportPersonRankView.inflateData(rankList.get(1));
                    mThirdReportPersonRankView.inflateData(rankList.get(2));
                } else if (rankList.size() == 2) {
                    mFirstReportPersonRankView.inflateData(rankList.get(0));
                    mSecondReportPersonRankView.inflateData(rankList.get(1));
                } else if (rankList.size() == 1) {
                    mFirstReportPersonRankView.inflateData(rankList.get(0));
                }
            }
        }

        mViewRank.setVisibility(View.VISIBLE);
        mTvNoRank.setVisibility(View.GONE);
        // A my_rank of -1 shows the not-ranked message, and the displayed number comes from
        // real_rank instead.
        if (pblRank.getMy_rank() == -1) {
            mTvRankInfo.setText(R.string.bookreview_bookreport_no_in_rank);
        } else {
            int rank = pblRank.getReal_rank();
            String scoreRate = pblRank.getScore_rate();
            //删除小数点
            if (scoreRate.contains(".")) {
                try {
                    // For example, "85.7" becomes "85". If the split leaves no parts, as with ".",
                    // the exception is caught and scoreRate keeps its value.
                    scoreRate = scoreRate.split("\\.")[0];
                } catch (Exception e) {
                }
            }

            // The first span starts at offset 6 and covers as many characters as the rank has
            // digits; rank 12 colors characters 6 to 8. The second ends two characters before the
            // end and starts 3 + scoreRate.length() before it; with a 30-character text and "85",
            // it spans 25 to 28.
            SpannableString ss = new SpannableString(getResources().getString(R.string.bookreview_bookreport_format_person_rank_info, rank, scoreRate));
            //排名颜色
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color3)), 6,
                    String.valueOf(rank).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //打败多少人颜色
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color3)), ss.length()
                    - 3 - scoreRate.length(), ss.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvRankInfo.setText(ss);
        }
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    protected void onDestroy() {
        // Detaching first stops the presenter from calling back into views being destroyed.
        mReadbReadBookReportPresenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returns true after onBackPressed so the up action counts as handled.
        return true;
    }

    private boolean hasPBLCompontent() {
        // Asks AppFactory on every call, without caching, so each check reflects the component
        // registry at that moment.
        return AppFactory.instance().getComponent("com.nd.pbl.pblrankinglist") != null;
    }

}
