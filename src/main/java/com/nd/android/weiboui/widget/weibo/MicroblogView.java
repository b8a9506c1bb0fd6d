package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One microblog row: its author, text, the microblog it forwards and the counts that the view
 * config shows. Its bullet comments (the microblog's comment list, when the config shows them)
 * play one at a time: each start shows the next comment, stop hides it and reset goes back to the
 * first.
 */
public class MicroblogView extends LinearLayout {

    private final TextView name;
    private final TextView content;
    private final TextView root;
    private final TextView barrage;
    private final TextView counts;
    private final List<String> barrageComments = new ArrayList<>();
    private int barrageIndex;

    public MicroblogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp converted to pixels. With density 2.0 the padding is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // Inflated into this view, so the find calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.weibo_microblog_view, this);
        name = (TextView) findViewById(R.id.weibo_microblog_name);
        content = (TextView) findViewById(R.id.weibo_microblog_content);
        root = (TextView) findViewById(R.id.weibo_microblog_root);
        barrage = (TextView) findViewById(R.id.weibo_microblog_barrage);
        counts = (TextView) findViewById(R.id.weibo_microblog_counts);
    }

    /**
     * info must not be null. A null viewConfig shows all three counts and no bullet comments.
     */
    public void setData(MicroblogInfoExt info, ViewConfig viewConfig) {
        name.setText(nameOf(info));
        content.setText(textOf(info));
        MicroblogInfoExt rootInfo = info.getMicroblogRootExt();
        String rootText = rootInfo == null ? null : textOf(rootInfo);
        // The forwarded row is hidden when the forwarded microblog has neither content nor article
        // text.
        root.setVisibility(TextUtils.isEmpty(rootText) ? GONE : VISIBLE);
        // Shown as "name: text" when the forwarded microblog has a name, otherwise as the bare
        // text.
        root.setText(rootInfo == null || TextUtils.isEmpty(nameOf(rootInfo)) ? rootText : nameOf(rootInfo) + ": " + rootText);
        counts.setText(countsOf(info, viewConfig == null ? new ViewConfig() : viewConfig));
        // Hidden when the config turns every count off, as the best sign list does.
        counts.setVisibility(counts.length() == 0 ? GONE : VISIBLE);

        // Cleared first so a reused row never plays the previous microblog's comments.
        barrageComments.clear();
        if (viewConfig != null && viewConfig.isShowBarrage && info.getCommentExtList() != null
                && info.getCommentExtList().getItems() != null) {
            for (Object c : info.getCommentExtList().getItems()) {
                // Items that are not CmtIrtComment show their string form. Empty texts are
                // skipped.
                String text = c instanceof CmtIrtComment ? ((CmtIrtComment) c).getContent() : String.valueOf(c);
                if (!TextUtils.isEmpty(text)) {
                    barrageComments.add(text);
                }
            }
        }
        // Reset then hide: the new microblog's first comment shows only on the next startBarrage.
        resetBarrage();
        stopBarrage();
    }

    private static String nameOf(MicroblogInfoExt info) {
        if (info.getUser() != null && !TextUtils.isEmpty(info.getUser().getNickname())) {
            return info.getUser().getNickname();
        }
        // The nickname wins when set, otherwise the local display name.
        return info.getmDisplayName();
    }

    private static String textOf(MicroblogInfoExt info) {
        // The article is used only when content is null. Empty content is kept as it is.
        return info.getContent() != null ? info.getContent() : info.getArticle();
    }

    private String countsOf(MicroblogInfoExt info, ViewConfig viewConfig) {
        CmtIrtObjectCounter counter = info.getObjectCount();
        List<String> parts = new ArrayList<>();
        if (viewConfig.isShowComment) {
            // With no counter, comments and praises both show 0.
            parts.add(getContext().getString(R.string.weibo_counts_comment, counter == null ? 0 : counter.getComment()));
        }
        if (viewConfig.isShowPraise) {
            parts.add(getContext().getString(R.string.weibo_counts_praise, counter == null ? 0 : counter.getPraise()));
        }
        if (viewConfig.isShowForward) {
            parts.add(getContext().getString(R.string.weibo_counts_forward, info.getRetweetNum()));
        }
        return TextUtils.join(" · ", parts);
    }

    public void startBarrage() {
        if (barrageComments.isEmpty()) {
            return;
        }
        barrage.setText(barrageComments.get(barrageIndex));
        // The index wraps. With 3 comments, successive starts show 0, 1, 2, 0. setData resets it,
        // so it stays below the list size.
        barrageIndex = (barrageIndex + 1) % barrageComments.size();
        barrage.setVisibility(View.VISIBLE);
    }

    public void stopBarrage() {
        barrage.setVisibility(View.GONE);
    }

    public void resetBarrage() {
        barrageIndex = 0;
    }
}
