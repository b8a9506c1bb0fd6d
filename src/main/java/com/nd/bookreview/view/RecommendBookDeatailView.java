/*
 * Shows one book recommendation: it inflates a layout holding a cover, a title, a reason-tag area
 * and a recommender line, then fills them when updateDetailContent is called. The cover loads only
 * when a picture id is given, and the title is set only when non-empty. The content string is
 * parsed as JSON into a list of reason tags, which drives a TagFlowLayout adapter that inflates
 * one TextView per tag. The recommender line shows the author's user info and opens that user's
 * page when tapped. The constructors run init, which binds the child views that
 * updateDetailContent writes to.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.view.IRecommendDetailView;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.RecommendReasonJson;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.utils.common.BookImageLoader;
import com.nd.bookreview.utils.common.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendBookDeatailView extends RelativeLayout implements IRecommendDetailView {

    ImageView bookCover;
    TextView bookTitle;
    TextView recommendContent;
    TextView recommendContentName;
    TagFlowLayout reasonTagLlyt;
    private Context context;
    private LayoutInflater mInflater;

    public RecommendBookDeatailView(@NonNull final Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendBookDeatailView(@NonNull final Context context) {
        super(context);
        init(context);
    }

    /**
     * Stores the context that is later used for the click target and date formatting, then
     * inflates and binds the children, so the views exist before any update.
     */
    public void init(@NonNull Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly to this view, so the
        // findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.bookreview_view_book_recommend_detail, this);
        bookCover = (ImageView) findViewById(R.id.detail_bookcover);
        bookTitle = (TextView) findViewById(R.id.detail_booktitle);
        recommendContent = (TextView) findViewById(R.id.detail_bookcontent);
        recommendContentName = (TextView) findViewById(R.id.detail_bookcontent_name);
        reasonTagLlyt = (TagFlowLayout) findViewById(R.id.detail_reason);
    }

    @Override
    public void updateDetailContent(@Nullable final String picId,
                                      @NonNull final String title,
                                      final String content,
                                      @NonNull final Date date,
                                      @NonNull final long author) {
        // A null picId leaves the cover showing whatever it already had.
        if (picId != null) {
            BookImageLoader.loadByDentryIdForRecommendList(bookCover, picId, GlobalSetting.getCacheOptForRecommendDetailView());
        }
        // The listener captures author, so a tap opens the page of the author from the most recent
        // update.
        recommendContentName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipManager.skipToPersonMainPage(context, author);
            }
        });
        if (!TextUtils.isEmpty(title)) {
            bookTitle.setText(title);
        }
        List<String> titles = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            reasonTagLlyt.setClickable(false);
            mInflater = LayoutInflater.from(getContext());
            // A parse failure is caught and printed; the tag area keeps its previous adapter and
            // the date and user lines below are still filled.
            try {
                RecommendReasonJson reason = JSONObject.parseObject(content, RecommendReasonJson.class);
                List<String> reasons = reason.getReasonTag();
                reasonTagLlyt.setAdapter(new TagAdapter<String>(reasons) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // The tag view is inflated with attachToRoot false and returned
                        // unattached, so the flow layout decides where to place it.
                        TextView tv = (TextView) mInflater.inflate(R.layout.bookreview_view_flowview_item,
                                reasonTagLlyt, false);
                        tv.setClickable(false);
                        tv.setText(s);
                        return tv;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The date is rendered by DateUtil as human-readable time, and the recommend prefix string
        // is put in front of it.
        String dateString = DateUtil.format2HumanTime(context,date.getTime());
        recommendContent.setText(getContext().getString(R.string.bookreview_recommend) + dateString);
        UserManager.getInstance().displayUserInfo(recommendContentName, author, null);
    }
}
