/*
 * Shows books recommended for a review in a four-column grid with a header, a "check more" link to
 * RecommendAllBooksActivity, and an empty placeholder. setAdapter sorts the given posts, puts at
 * most four into a list shared with the adapter and refreshes the grid. Book image height is
 * computed once from the screen width, so covers keep a 2:3 width-to-height ratio. The view is
 * also the adapter's listener and opens the recommend detail page when a book is tapped.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.RecommendAllBooksActivity;
import com.nd.bookreview.adapter.RecommendAllBooksAdapter;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.utils.common.ScreenUtils;
import com.nd.bookreview.utils.common.SortUtils;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 推荐相关
 */
public class BookReviewRecommendDetail extends LinearLayout implements RecommendAllBooksAdapter.OnRecommendAllBookInteractionListener {

    /**
     * These intent extra keys carry the book count, creation time and type into
     * RecommendAllBooksActivity.
     */
    public static final String BOOK_COUNT = "book_count";
    public static final String CREATE_TIME = "create_time";
    public static final String TYPE = "type";
    private static final int COLUMN_SIZE = 4;

    private TextView mRecommendBook;
    private TextView mCheckMore;
    private Context mContext;
    private RecyclerViewExt mRecyclerView;
    private LinearLayout mEmptyView;

    private RecommendAllBooksAdapter mAdapter;
    /**
     * The adapter is given this same list, so setAdapter changes what it shows by refilling this
     * list and notifying it.
     */
    private List<ForumPostInfo> mPageData = new ArrayList<>();


    public BookReviewRecommendDetail(Context context) {
        this(context, null);
    }

    public BookReviewRecommendDetail(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookReviewRecommendDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.bookreview_layout_recommend_detail, this, true);
        mRecommendBook = (TextView) findViewById(R.id.book_recommend_tv);
        mCheckMore = (TextView) findViewById(R.id.book_recommend_more);
        mEmptyView = (LinearLayout) findViewById(R.id.book_empty_view);
        mRecyclerView = (RecyclerViewExt) findViewById(R.id.recommed_book_main);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, COLUMN_SIZE);

        // An item whose view type is -2147483647 spans all four columns; every other item takes
        // one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // this special item type fills the whole row
                return mAdapter.getItemViewType(position) == -2147483647 ? COLUMN_SIZE : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        // Adds the small-margin dimension as spacing between the four columns, with no spacing
        // added at the outer edges.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(COLUMN_SIZE, getResources().getDimensionPixelSize(R.dimen.bookreview_margin_small), 0, false));

        mAdapter = new RecommendAllBooksAdapter(mContext, mPageData, this);
        mAdapter.setPhotoHeight(computeBookPhotoHeight());
        // Turns off the adapter's glance display for this compact grid.
        mAdapter.setGlanseVisible(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The handler is replaced on each call, so the extras always hold the latest count, time and
     * type.
     */
    public void setCheckMoreOnclickListener(final int cont, final long createTime, final String type) {
        mCheckMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecommendAllBooksActivity.class);
                intent.putExtra(BOOK_COUNT, cont);
                intent.putExtra(CREATE_TIME, createTime);
                intent.putExtra(TYPE, type);
                mContext.startActivity(intent);
            }
        });
    }

    public void setRecommendBookAndNum(String people, String num) {
        mRecommendBook.setText(String.format(getResources().getString(R.string.bookreview_review_detail_recommend_book), people, num));
    }

    public void setEmptyPageVisible(int visible) {
        mEmptyView.setVisibility(visible);
    }

    public void setRecyclerViewVisible(int visible) {
        mRecyclerView.setVisibility(visible);
    }

    /**
     * Screen width minus 2×15dp and 2×27dp of margins, divided by four columns, then height = 1.5
     * × width. For example, at 1080 px wide and density 3: (1080 − 90 − 162) / 4 = 207, so the
     * height is 310.5, which rounds to 311.
     */
    private int computeBookPhotoHeight() {
        int w = ScreenUtils.getScreenWidth(mContext);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float dimen15 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        float dimen27 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, dm);
        float photoW = (w - 2 * dimen15 - 2 * dimen27) / 4f;
        float h = photoW * 1.5f;
        return Math.round(h);
    }

    /**
     * The list is cleared first, so each call replaces the grid contents rather than adding to
     * them.
     */
    public void setAdapter(List<ForumPostInfo> forumPostList) {
        mPageData.clear();

        // 排序
        SortUtils.sortForumList(forumPostList);

        // Only the first four sorted posts are kept, one row of the grid: six posts show four, and
        // two posts show both.
        if (forumPostList.size() >= 4) {
            mPageData.addAll(forumPostList.subList(0, 4));
        } else {
            mPageData.addAll(forumPostList);
        }

        // The grid is made visible even when the list is empty, so callers handle the empty view
        // separately.
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    public void setCheckMoreVisible(int visible) {
        mCheckMore.setVisibility(visible);
    }

    @Override
    public void onRecommendBookClicked(ForumPostInfo item) {
        // Taps on a null item are ignored.
        if (item != null) {
            //跳转到推荐详情页面
            ActivitySkipManager.skipToRecommendDetailActivity(StyleUtils.contextWrapperToActivity(mContext), item);
        }
    }
}
