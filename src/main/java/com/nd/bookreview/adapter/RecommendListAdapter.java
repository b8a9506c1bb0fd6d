/*
 * Binds a paged list of recommended-book forum posts to cards in a RecyclerView whose load-more
 * footer is handled by the base adapter. Each card shows the date, a cover taken from the post's
 * image list, the author, and up to two lines of reason tags parsed from the post's JSON addition
 * field. It also shows a read count and a title ending in a read or unread pill. Posts live in
 * mDatas and per-post counters in mCmtDatas, and the two are joined by post id at bind time, so
 * either list can arrive first. The title is cut by measuring text, first at bind time and again
 * after layout gives the view its real width.
 */
package com.nd.bookreview.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.RecommendReasonJson;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.utils.common.BookImageLoader;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.bookreview.view.FlowLayout;
import com.nd.bookreview.view.ReadStatusView;
import com.nd.bookreview.view.RoundedBackgroundSpan;
import com.nd.bookreview.view.TagAdapter;
import com.nd.bookreview.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class RecommendListAdapter extends LoadMoreRecycleViewAdapter<RecommendListAdapter.RecommendBookHolder> {

    /**
     * Log tag, also used by the tag-overflow callback during binding.
     */
    private static final String TAG = RecommendListAdapter.class.getName();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Posts in display order; the adapter position indexes this list directly.
     */
    private List<ForumPostInfo> mDatas = new ArrayList<>();
    /**
     * Read counters, looked up by post id during binding rather than by position, so their order
     * need not match mDatas.
     */
    private List<CmtIrtObjectCounter> mCmtDatas = new ArrayList<>();

    public RecommendListAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Every row uses the same card layout, so one view type covers all items.
     */
    @Override
    public int getRealItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.bookreview_item_recommendlist_book, parent, false);
        RecommendBookHolder recommendBookHolder = new RecommendBookHolder(itemView);
        return recommendBookHolder;
    }

    @Override
    public void onBindRealViewHolder(final RecommendBookHolder viewHolder, int position) {


        // Views are recycled, so every branch below resets the state that an earlier post may have
        // left on this holder.
        final ForumPostInfo forumPostInfo = mDatas.get(position);
        long time = forumPostInfo.getCreatedAt().getTime();
        viewHolder.mTvDate.setText(DateUtil.getBookRecommendDateText(mContext, time));
        String reasonJsonStr = forumPostInfo.getAddition();
        viewHolder.mTvContent.setClickable(false);
        // Tags are capped at two lines; MAX_VALUE acts as the "no cut yet" marker that the
        // overflow callback checks.
        viewHolder.mTvContent.setMaxLines(2);
        viewHolder.mTvContent.setMaxRenderedChildIndex(Integer.MAX_VALUE);
        if (!TextUtils.isEmpty(reasonJsonStr)) {
            List<String> reasonTag = null;
            try {
                // A malformed or non-matching addition string is only logged; reasonTag then stays
                // null and the tag area is emptied below.
                RecommendReasonJson reasonJson = JSONObject.parseObject(reasonJsonStr, RecommendReasonJson.class);
                reasonTag = reasonJson.getReasonTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (reasonTag != null && !reasonTag.isEmpty()) {
                viewHolder.mTvContent.setAdapter(new TagAdapter<String>(reasonTag) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) mInflater.inflate(R.layout.bookreview_view_flowview_item, viewHolder.mTvContent, false);
                        textView.setClickable(false);
                        textView.setText(s);
                        return textView;
                    }
                });
                // Called when tags overflow the two lines. The first call, or a call with a
                // smaller index, records that index and replaces the text of the TextView inside
                // that child with "...". A later call with a larger index is ignored, so the
                // earliest cut wins.
                viewHolder.mTvContent.setSubViewShow(new FlowLayout.ISubViewShow() {
                    @Override
                    public void showMoreView(FlowLayout flow, int lastChildIndex) {
                        if (flow.getMaxRenderedChildIndex() == Integer.MAX_VALUE || lastChildIndex < flow.getMaxRenderedChildIndex()) {
                            flow.setMaxRenderedChildIndex(lastChildIndex);
                            TextView textView = (TextView) ((ViewGroup) flow.getChildAt(lastChildIndex)).getChildAt(0);
                            textView.setText("...");
                            Log.d(TAG, "showMoreView, " + forumPostInfo.getTitle() + ", MaxRenderedChildIndex = " + flow.getMaxRenderedChildIndex());
                        }
                    }

                    @Override
                    public void hiddenMoreView(FlowLayout flow, int lastChildIndex) {
                    }
                });

            } else {
                // No tags or unparsable JSON: old tags from a recycled card are cleared.
                viewHolder.mTvContent.removeAllViews();
            }
        } else {
            viewHolder.mTvContent.removeAllViews();
        }

        viewHolder.mTvPerson.setTag(forumPostInfo.getId());
        UserManager.getInstance().displayUserInfo(viewHolder.mTvPerson, forumPostInfo.getUid(), forumPostInfo.getId());

        // 取图片列表中的第一张作为封面
        String coverDenctryId = "";
        // The image list is a comma-separated string of ids; for "a1,b2" the cover is "a1", and
        // with no images the id stays empty.
        if (forumPostInfo.getImageList() != null && forumPostInfo.getImageList().length() > 0) {
            String[] imageids = forumPostInfo.getImageList().split(",");
            if (imageids.length > 0) {
                coverDenctryId = imageids[0];
            }
        }
        // The placeholder is set before the async load, so a recycled card never shows the
        // previous post's cover while loading.
        viewHolder.mIvCover.setImageResource(R.drawable.reader_recommend_picture_default);
        BookImageLoader.loadByDentryId(viewHolder.mIvCover, coverDenctryId, GlobalSetting.getRecommendBookeCacheOpt(), null);

        CmtIrtObjectCounter cmtIrtObjectCounter = null;
        // Linear scan with no break, so if several counters share an id the last one wins.
        for (CmtIrtObjectCounter c : mCmtDatas) {
            if (c.getId().equals(forumPostInfo.getId())) {
                cmtIrtObjectCounter = c;
            }
        }

        // The title first gets the unread pill; it is rebound as read only when a matching counter
        // reports isThread.
        bindTitleTextView(viewHolder.mTvTitle, forumPostInfo.getTitle(), ReadStatusView.READSTATUS.UNREAD);
        if (cmtIrtObjectCounter == null) {
            // No counter for this post yet, so the count shows as 0 until counter data arrives and
            // triggers a refresh.
            highlightNumberText(viewHolder.mTvNum, mContext.getString(R.string.bookreview_recommend_books_read_count, "0"));
        } else {
            highlightNumberText(viewHolder.mTvNum, mContext.getString(R.string.bookreview_recommend_books_read_count, String.valueOf(cmtIrtObjectCounter.getThread())));
            if (cmtIrtObjectCounter.isThread()) {
                bindTitleTextView(viewHolder.mTvTitle, forumPostInfo.getTitle(), ReadStatusView.READSTATUS.READ);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the adapter to be built with an Activity context.
                ActivitySkipManager.skipToRecommendDetailActivity((Activity) mContext, forumPostInfo);
            }
        });
    }

    /**
     * Builds the title with a trailing read or unread pill, then rebuilds it once after the next
     * layout pass. Before layout the width is usually 0, which skips cutting. The title and tag
     * text are stored as view tags so the delayed rebuild uses whatever this recycled view was
     * last bound to, not the values captured by an earlier bind.
     */
    private void bindTitleTextView(final TextView textView, final String title, ReadStatusView.READSTATUS status) {

        String tagText;
        final int bgColor;
        if (status == ReadStatusView.READSTATUS.READ) {
            tagText = mContext.getResources().getString(R.string.bookreview_read);
            bgColor = mContext.getResources().getColor(R.color.read_wrap);
        } else {
            tagText = mContext.getResources().getString(R.string.bookreview_unread);
            bgColor = mContext.getResources().getColor(R.color.bookreview_bg_unread_wrap);
        }
        final int textColor = mContext.getResources().getColor(R.color.bookreview_view_readstatus);
        final int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.fontsize7);

        buildTagBox(textView, title, tagText, bgColor, textColor, textSize);

        textView.setTag(R.id.book_title, title);
        textView.setTag(R.id.tv_read_status, tagText);


        ViewTreeObserver vto = textView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One-shot: the listener removes itself so the rebuild does not repeat on
                    // every later layout.
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // 布局完成后按实际宽度重新排版
                    buildTagBox(textView, textView.getTag(R.id.book_title).toString(),
                            textView.getTag(R.id.tv_read_status).toString(),
                            bgColor,
                            textColor,
                            textSize);

                }
            });
        }
    }

    /**
     * The allowed width is the view width times its max lines, so a two-line title gets twice the
     * width. getMaxLines exists only from Jelly Bean on; older devices use one line's width. The
     * pill span covers the last tagText.length() characters, which assembleTaggedText always keeps
     * at the end.
     */
    private static void buildTagBox(TextView textView, String title, String tagText, int bgColor, int textColor, int textSize) {

        int maxWidth = textView.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxWidth = maxWidth * textView.getMaxLines();
        }
        String contentText = assembleTaggedText(textView, title, tagText, maxWidth);

        SpannableString spannableString = new SpannableString(contentText);

        int tagStart = contentText.length() - tagText.length();
        int tagEnd = contentText.length() - tagText.length() + tagText.length();
        // Padding 4dp, height 15dp and corner radius 2.5dp are converted to pixels with the
        // display density before building the span.
        int padding = 4;
        int height = 15;
        DisplayMetrics metrics = textView.getContext().getResources().getDisplayMetrics();
        int round = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, metrics));
        padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, metrics));
        height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics));
        spannableString.setSpan(new RoundedBackgroundSpan(bgColor, textColor, textSize, round, padding, height), tagStart, tagEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    @NonNull
    private static String assembleTaggedText(TextView textView, String title, String tagText, int maxWidth) {
        String sample = title + " " + tagText;

        if (maxWidth <= 0) {
            return title + " " + tagText;
        }

        Rect boundsRect = new Rect();
        TextPaint textPaint = textView.getPaint();
        textPaint.getTextBounds(sample, 0, sample.length(), boundsRect);

        if (boundsRect.width() > maxWidth) {
            String ellipsis = "... ";

            // If even "... tag" alone is wider than the limit, the limit is raised to its width so
            // the tag is never cut.
            String tailText = ellipsis + tagText;
            textPaint.getTextBounds(tailText, 0, tailText.length(), boundsRect);

            if (maxWidth < boundsRect.width()) {
                maxWidth = boundsRect.width();
            }

            // 二分查找标题的截断位置
            int insertPos = Math.round(title.length() / 2);
            // The search moves insertPos left while the sample is too wide and right while it is
            // narrower than the limit, halving the step each time it changes direction. For
            // example, with a 10-character title it starts at 5 with a step of 5. If too wide, the
            // step drops to 2 and the cut moves to 3. If then too narrow, the step drops to 1 and
            // the cut moves to 4. If too wide again, the step drops to 0 and the loop ends at 4.
            int dir = 0;
            int deltaPos = insertPos;
            while (deltaPos > 0) {

                sample = title.substring(0, insertPos) + tailText;
                textPaint.getTextBounds(sample, 0, sample.length(), boundsRect);
                if (boundsRect.width() > maxWidth) {
                    if (dir != -1) {
                        dir = -1;
                        deltaPos = deltaPos / 2;
                    }
                    // 需要向左移动
                    insertPos = Math.round(insertPos - deltaPos);
                } else if (boundsRect.width() < maxWidth) {
                    if (dir != 1) {
                        dir = 1;
                        deltaPos = deltaPos / 2;
                    }
                    // 需要向右移动
                    insertPos = Math.round(insertPos + deltaPos);
                } else {
                    // An exact width match ends the search at this cut.
                    deltaPos = 0;
                }
                // Clamping keeps substring in range when a step would move past either end of the
                // title.
                if (insertPos < 0) {
                    insertPos = 0;
                }
                if (insertPos > title.length()) {
                    insertPos = title.length();
                }
                Log.d("assembleTaggedText", "dir = " + dir + ", delta = " + deltaPos + ", pos = " + insertPos);
            }
            // The search can stop on a sample that is still too wide, so the cut moves left until
            // the tag fits.
            while (boundsRect.width() > maxWidth && insertPos > 0) {
                // Each pass re-measures. With insertPos at 0 only "... tag" remains, which fits by
                // the widening above.
                insertPos--;
                sample = title.substring(0, insertPos) + tailText;
                textPaint.getTextBounds(sample, 0, sample.length(), boundsRect);
            }
        }
        return sample;
    }


    /**
     * 对数字进行高亮显示
     *
     * @param textView
     * @param text
     */
    @SuppressLint("PrivateResource")
    private void highlightNumberText(TextView textView, String text) {
        // The trailing ".*" makes the first match run to the end of the text, so only the first
        // run of digits is colored. In "12 read, 3 new", only "12" would be highlighted.
        Pattern number_pattern = Pattern.compile(".*?(\\d+).*");
        Matcher matcher = number_pattern.matcher(text);
        int highLightColor = mContext.getResources().getColor(R.color.color3);
        Spannable temp = new SpannableString(text);
        int start, end;
        while (matcher.find()) {
            start = matcher.start(1);
            end = matcher.end(1);
            temp.setSpan(new ForegroundColorSpan(highLightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(temp);
    }

    /**
     * Counts posts only; the base adapter adds the footer on top of this.
     */
    @Override
    public int getRealItemCount() {
        return mDatas.size();
    }

    /**
     * 添加评论数量数据
     *
     * @param cmtIrtObjectCounters 数据
     */
    public void addCmtDatas(List<CmtIrtObjectCounter> cmtIrtObjectCounters) {
        // A null list is ignored; otherwise counters are appended, and duplicates by id resolve to
        // the last one during binding.
        if (cmtIrtObjectCounters != null) {
            mCmtDatas.addAll(cmtIrtObjectCounters);
            notifyDataSetChanged();
        }
    }

    /**
     * Accepts exactly one counter and puts it first; any other list size, or null, is ignored.
     * This method does not call notifyDataSetChanged itself.
     */
    public void addNewPostCmt(List<CmtIrtObjectCounter> cmtIrtObjectCounters) {
        if (cmtIrtObjectCounters != null && cmtIrtObjectCounters.size() == 1) {
            mCmtDatas.add(0, cmtIrtObjectCounters.get(0));
        }
    }

    /**
     * 添加列表数据
     *
     * @param datas 数据
     */
    public void addData(List<ForumPostInfo> datas) {
        if (datas != null) {
            this.mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }


    /**
     * Pairs with addNewPostCmt: a post inserted at the top while its counter goes to the front of
     * the counter list.
     */
    public void addDataAtStart(ForumPostInfo forumPostInfo) {
        mDatas.add(0, forumPostInfo);
        notifyDataSetChanged();
    }

    /**
     * 设置评论数量数据
     *
     * @param cmtIrtObjectCounters 数据
     */
    public void setCmtDatas(List<CmtIrtObjectCounter> cmtIrtObjectCounters) {
        // Stores the caller's list itself rather than a copy, so later changes to that list are
        // seen at the next bind. Null leaves the current counters in place.
        if (cmtIrtObjectCounters != null) {
            this.mCmtDatas = cmtIrtObjectCounters;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears only posts; counters are kept and still match by id if the same posts are loaded
     * again.
     */
    public void clearData() {
        if (mDatas != null) {
            this.mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Marks a post as read and adds one to its count, but only the first time. A counter already
     * marked isThread is left alone, so repeated calls for the same id do not keep raising the
     * count. An id with no counter changes nothing.
     */
    public void update(String formpostid) {
        for (CmtIrtObjectCounter c : mCmtDatas) {
            if (c.getId().equals(formpostid) && !c.isThread()) {
                c.setThread(c.getThread() + 1);
                c.setIsThread(true);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Caches the card's child views once per inflated item so binding avoids repeated findViewById
     * calls.
     */
    class RecommendBookHolder extends RecyclerView.ViewHolder {
        public ImageView mIvCover;
        public TextView mTvTitle;
        public TextView mTvDate;
        public TagFlowLayout mTvContent;
        public TextView mTvPerson;
        public TextView mTvNum;

        public RecommendBookHolder(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvContent = (TagFlowLayout) itemView.findViewById(R.id.tv_content);
            mTvPerson = (TextView) itemView.findViewById(R.id.tv_person);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * The footer and lifecycle overrides only delegate to the base adapter and add no behavior.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateFooterViewHolder(parent, viewType);
    }

    @Override
    public View getDefaultFooter() {
        return super.getDefaultFooter();
    }

    @Override
    public void addDefaultFooterView() {
        super.addDefaultFooterView();
    }


    @Override
    public void removeDefaultFooterView() {
        super.removeDefaultFooterView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
