/*
 * Shows one ad as a single rounded image with a close button; its height is 30% of its width. The
 * data constructor inflates the layout, finds the two image views and sets this view as their
 * click listener. initData then stores the group ID and ad entry and loads the image from its
 * download URL. A banner tap records a loop-ad click with the current time, closes the group ad
 * view and opens the detail URL. A close tap records a close time and closes the view. Both
 * records are written on a ThreadPools thread with the application context.
 */
package com.nd.module_groupad.ui.widget.Banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.GroupAdComponent;
import com.nd.module_groupad.sdk.bean.GroupAdShowInfo;
import com.nd.module_groupad.sdk.support.ThreadPools;
import com.nd.module_groupad.ui.cache.GroupAdDbManager;
import com.nd.module_groupad.ui.util.AdImageUtils;
import com.nd.module_groupad.ui.util.GroupAdDateUtils;
import com.nd.module_groupad.ui.util.GroupAdImageUtils;
import com.nd.module_groupad.ui.util.WebNavUtils;
import com.nd.module_groupad.ui.widget.RoundImageView;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 浮动弹窗样式
 */
public class GroupadLoopView extends RelativeLayout implements View.OnClickListener {

    private ImageView mImgClose;

    private GroupAdShowInfo showInfo;

    private String gid;

    private RoundImageView mImgBanner;

    /**
     * initData reads the entry right away, so loopResult must not be null; GroupAdViewContainer
     * only passes a non-null one.
     */
    public GroupadLoopView(Context context, String gid, GroupAdShowInfo loopResult) {
        super(context);
        init(context);
        initData(gid, loopResult);
    }

    /**
     * The XML constructors only inflate; gid and showInfo stay null until initData is called.
     */
    public GroupadLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupadLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.groupad_layout_non_top_banner, this);
        initviews();
    }

    private void initviews() {
        mImgBanner = (RoundImageView) findViewById(R.id.img_banner);

        mImgClose = (ImageView) findViewById(R.id.img_close);

        mImgBanner.setOnClickListener(this);
        mImgClose.setOnClickListener(this);

    }

    public GroupadLoopView initData(String gid, GroupAdShowInfo showInfo) {
        this.gid = gid;
        this.showInfo = showInfo;
        // Uses the download URL of the dentry, whereas the top banner asks for a 480-sized image
        // URL.
        AdImageUtils.showPlaceholderImage(mImgBanner, GroupAdImageUtils.resolveDownloadUrl(showInfo.getImg_dentryid()));
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The application context is taken once and used by both background tasks.
        final Context appContext = AppFactory.instance().getApplicationContext();
        if (id == R.id.img_banner) {
            // 点击banner，记录一条
            ThreadPools.execute(new Runnable() {
                @Override
                public void run() {
                    // This click record differs from the close record only in which slot gets the
                    // current time: the sixth here, the fifth there.
                    GroupAdDbManager.getInstance().saveLoopAd(appContext, gid, String.valueOf(showInfo.getAd_id()), "", "", "", GroupAdDateUtils.getCurrentDateTimeString(), String.valueOf(showInfo.getAd_id()), GroupAdDateUtils.getCurrentDateTimeString());
                    // Runs after the save, on the same background thread; the detail URL is then
                    // opened with the application context.
                    GroupAdComponent.closeGroupAdView(appContext, gid);
                    // 跳转
                    WebNavUtils.openUrl(appContext, showInfo.getDetail_url());
                }
            });
        } else if (id == R.id.img_close) {
            // 点击close，记录一条
            ThreadPools.execute(new Runnable() {
                @Override
                public void run() {
                    GroupAdDbManager.getInstance().saveLoopAd(appContext, gid, String.valueOf(showInfo.getAd_id()), "", "", GroupAdDateUtils.getCurrentDateTimeString(), "", String.valueOf(showInfo.getAd_id()), GroupAdDateUtils.getCurrentDateTimeString());
                    GroupAdComponent.closeGroupAdView(appContext, gid);
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int veiwWidth = MeasureSpec.getSize(widthMeasureSpec);
        //高度取宽度的0.3倍
        int veiwHeight = (int) (veiwWidth * 0.3);
        // Example: a width of 720 px gives an exact height of (int)(720 * 0.3) = 216 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(veiwHeight, MeasureSpec.EXACTLY));
    }

}
