/*
 * Shows a swipeable onboarding guide whose pages, indicator dots and finish and tool buttons are
 * all driven by properties of the guide component fetched from AppFactory. onCreate creates two
 * parallel lists. setupViews then reads the screen size and calls setupPageIndicators, which fills
 * those lists and the pager, before setupButtons, which needs the page count. Each page change
 * from the pager goes to selectPageIndicator and updateButtonVisibility, which share currentPage
 * and the two flags set in setupButtons. GuideOrder.isReversed() flips the image order, the start
 * page and which end of the guide shows the buttons. A button click records the guide as finished,
 * opens the configured page and closes the activity.
 */
package com.nd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.guide.GuideComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.ui.adapter.GuideAdapter;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.ArrayList;
import java.util.List;

import lib.dependency.nd.com.guide.GuideOrder;
import lib.dependency.nd.com.guide.GuideRecord;

public class GuideActivity extends Activity implements View.OnClickListener {
    private Context context;

    private ViewPager viewPager;
    private GuideAdapter guideAdapter;

    /**
     * Drawable ids of the pages in pager order; index i matches entry i of pageIndicators because
     * both lists are appended in the same step.
     */
    private List<Integer> pageImageIds;
    private List<ImageView> pageIndicators;
    private GuideComponent guideComponent;

    private ImageView toolButton;
    private ImageView nextButton;
    /**
     * Index of the highlighted dot, kept so the previous dot can be reset on the next page change.
     */
    private int currentPage;

    /**
     * Both flags are read from component properties in setupButtons; showButtonOnAllPages skips
     * the end-page rule, and toolButtonHidden overrides every request to show the tool button.
     */
    private boolean showButtonOnAllPages;
    private boolean toolButtonHidden;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_activity_guide);

        context = this;
        // Created here because setupPageIndicators appends to both lists.
        pageImageIds = new ArrayList<>();
        pageIndicators = new ArrayList<>();

        setupViews();
    }

    private void setupViews() {
        // Fetched first, because both setup methods below read their settings from this component.
        guideComponent = (GuideComponent) AppFactory.instance().getComponent("com.nd.social.greenhandguide");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        toolButton = (ImageView)findViewById(R.id.iv_guide_tool);
        toolButton.setOnClickListener(this);

        nextButton = (ImageView)findViewById(R.id.iv_guide_go_on);
        nextButton.setOnClickListener(this);

        // Must run before setupButtons, which uses the page count gathered here.
        setupPageIndicators(screenHeight);
        setupButtons(screenWidth, screenHeight);
    }

    private void setupPageIndicators(final int screenHeight) {
        LinearLayout pageIndicator = (LinearLayout)findViewById(R.id.ll_guide_bottom);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Reads GuideImage1 to GuideImage10; in reversed order it reads GuideImage10 down to
        // GuideImage1, so the list ends with the lowest-numbered image.
        for (int i = 1; i < 11; i++) {
            String imageName = "";
            if (GuideOrder.isReversed()) {
                imageName = guideComponent.getProperty("GuideImage" + (11 - i));
            }
            else {
                imageName = guideComponent.getProperty("GuideImage" + i);
            }

            // Unset names are skipped, so gaps in the numbering leave no empty page, and the dot
            // list and image list grow together.
            if (!TextUtils.isEmpty(imageName)) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.guide_point_normal);
                imageView.setPadding(5, 0, 5, 0);
                pageIndicator.addView(imageView, params);
                pageIndicators.add(imageView);
                pageImageIds.add(ProtocolUtils.getDrawableId(context, imageName));
            }
        }

        viewPager = (ViewPager)findViewById(R.id.vp_guide);
        guideAdapter = new GuideAdapter(context, pageImageIds);
        viewPager.setAdapter(guideAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPageIndicator(position);
                updateButtonVisibility(pageImageIds.size(), position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The property is a percent of screen height: 10 on a 1920-pixel screen gives 192 pixels.
        // Values over 100 or at most 0 fall back to 10 percent.
        double marginBottom = guideComponent.getPropertyInt("PageTurningBelowBlank", 10) / 100.0 * screenHeight;
        if (marginBottom > screenHeight || marginBottom <= 0) {
        	marginBottom = screenHeight*0.1;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)pageIndicator.getLayoutParams();
        lp.setMargins(0, 0, 0, (int)marginBottom);

        // In reversed order the pager opens on its last item, which holds the lowest-numbered
        // image, so the user swipes backward through the guide.
        if (GuideOrder.isReversed()) {
            currentPage = pageImageIds.size() - 1;
            viewPager.setCurrentItem(pageImageIds.size() - 1);
        }
        else {
            currentPage = 0;
        }
        pageIndicators.get(currentPage).setImageResource(R.drawable.guide_point_press);
    }

    private void selectPageIndicator(int pageIndex) {
        int idx;
        if (GuideOrder.isReversed()) {
            // Indicators are index-aligned with pages in reversed order too: pager position 0 lights dot 0.
            idx = pageIndex;
        }
        else {
            // Pager positions lie in 0 to size-1, so the modulo leaves them unchanged.
            idx = pageIndex % pageImageIds.size();
        }

        // currentPage is read before it is overwritten, so the previously lit dot goes back to
        // normal.
        pageIndicators.get(idx).setImageResource(R.drawable.guide_point_press);
        pageIndicators.get(currentPage).setImageResource(R.drawable.guide_point_normal);
        currentPage = idx;
    }

    private void setupButtons(final int screenWidth, final int screenHeight) {
        // Defaults to hidden; when true, setToolButtonVisible never shows the tool button, even
        // though the lines below may make it visible until updateButtonVisibility runs.
        toolButtonHidden = guideComponent.getPropertyBool("ToolGuideButtonHide", true);
        showButtonOnAllPages = guideComponent.getPropertyBool("GuideButtonShowAllPage", false);

        int toolImgId = getDrawableIdByName(guideComponent.getProperty("ToolGuideButtonImage"));
        if (toolImgId > 0) {
            toolButton.setVisibility(View.VISIBLE);
            loadButtonImage(toolImgId, toolButton);
        }
        else {
            toolButton.setVisibility(View.GONE);
        }

        // Without a finish image the next button keeps its layout image, and the height ratio
        // below falls back to 1/3.
        int finishImgId = getDrawableIdByName(guideComponent.getProperty("FinishGuideButtonImage"));
        if (finishImgId > 0) {
            loadButtonImage(finishImgId, nextButton);
        }

        double whRatio = getButtonHeightRatio(finishImgId);
        applyButtonLayout(screenWidth, screenHeight, whRatio);

        // Applies the button state for the start page chosen in setupPageIndicators, which is the
        // last index when reversed and 0 otherwise.
        if (GuideOrder.isReversed()) {
            updateButtonVisibility(pageImageIds.size(), pageImageIds.size() - 1);
        }
        else {
            updateButtonVisibility(pageImageIds.size(), 0);
        }
    }

    private void loadButtonImage(int resId, ImageView imageView) {
        Monet.with(this).load(resId).into(imageView);
    }

    //height / width
    private double getButtonHeightRatio(int resId) {
        double whRatio = 1.0 / 3;

        if (resId > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image bounds without decoding pixels, so getting the ratio allocates
            // no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(this.getResources(), resId, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;

            if (outWidth > 0 && outHeight > 0) {
                // A 300 by 100 image gives 100/300 = 0.33; unreadable bounds keep the 1/3 default.
                whRatio = outHeight * 1.0 / outWidth;
            }
        }

        return whRatio;
    }

    private void applyButtonLayout(final int screenWidth, final int screenHeight, double whRatio) {
        int btnWidthPercent = guideComponent.getPropertyInt("FinishGuideButtonWidth", 20);

        // When the tool button is shown, two buttons share the row, so each may take at most half
        // the width.
        int maxPercent =  toolButtonHidden ? 100 : 50;
        double btnWidth = computeButtonWidth(btnWidthPercent, maxPercent, screenWidth);
        double btnHeight = whRatio * btnWidth;
        // 100 / maxPercent is integer division that gives the button count, 1 or 2. With width
        // 1080 and 216-pixel buttons, two buttons give (1080 - 432) / 3 = 216 and one gives (1080
        // - 216) / 3 = 288.
        double btnMargin = (screenWidth - btnWidth * (100 / maxPercent)) / 3;

        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams)toolButton.getLayoutParams();
        rlp.width = (int)btnWidth;
        rlp.height = (int)btnHeight;
        // The right margin on the tool button is the gap between it and the next button.
        rlp.setMargins(0, 0, (int)btnMargin, 0);

        nextButton.getLayoutParams().width = (int)btnWidth;
        nextButton.getLayoutParams().height = (int)btnHeight;

        // Uses the same percent-of-height rule as the indicator margin, but the default and the
        // fallback in clampMarginBottom are 20 percent.
        double marginBottom = guideComponent.getPropertyInt("FinishGuideButtonBelowBlank", 20) / 100.0 * screenHeight;
        marginBottom = clampMarginBottom(marginBottom, screenHeight);

        LinearLayout btnContainer = (LinearLayout)findViewById(R.id.guide_ll_btn_container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)btnContainer.getLayoutParams();
        lp.setMargins(0, 0, 0,  (int)marginBottom);
    }

    private void updateButtonVisibility(int pageCount, int pageIndex) {
        // Even in show-on-all-pages mode the tool button goes through setToolButtonVisible, so
        // toolButtonHidden can still keep it gone.
        if (showButtonOnAllPages) {
            if (nextButton.getVisibility() != View.VISIBLE) {
                nextButton.setVisibility(View.VISIBLE);
            }
            setToolButtonVisible(true);
        }
        else {
            if (GuideOrder.isReversed()) {
                // Reversed guides end at index 0, so the buttons appear there; a single page shows
                // them at once.
                if (pageCount == 1 || pageIndex == 0) {
                    if (nextButton.getVisibility() != View.VISIBLE) {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    setToolButtonVisible(true);
                }
                else {
                    if (nextButton.getVisibility() == View.VISIBLE) {
                        nextButton.setVisibility(View.GONE);
                    }
                    setToolButtonVisible(false);
                }
            }
            else {
                // Forward guides end at the last index.
                if (pageCount == 1 || pageIndex == pageCount - 1) {
                    if (nextButton.getVisibility() != View.VISIBLE) {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    setToolButtonVisible(true);
                }
                else {
                    if (nextButton.getVisibility() == View.VISIBLE) {
                        nextButton.setVisibility(View.GONE);
                    }
                    setToolButtonVisible(false);
                }
            }
        }
    }

    private void setToolButtonVisible(boolean visible) {
        if (toolButtonHidden || !visible) {
            if (toolButton.getVisibility() == View.VISIBLE) {
                toolButton.setVisibility(View.GONE);
            }
        }
        else {
            if (toolButton.getVisibility() != View.VISIBLE) {
                toolButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private int getDrawableIdByName(String imageName) {
        // Returns 0 for a missing name, so callers can test the id with > 0.
        if (TextUtils.isEmpty(imageName)) {
            return 0;
        }
        else {
            return ProtocolUtils.getDrawableId(context, imageName);
        }
    }

    @Override
    public void onClick(View view) {
        String url = "";

        if (view == nextButton) {
            // Only the finish button has a fallback page.
            url = guideComponent.getProperty("FinishGuidePage", "cmp://com.nd.sdp.uc_component/login");
        }
        else if (view == toolButton) {
            url = guideComponent.getProperty("ToolGuideButtonPage");
        }

        // The guide is marked as shown and finished before navigating, whichever button was
        // pressed.
        GuideRecord.setGuideShown(context, true);
        GuideRecord.recordGuideFinished(context);
        AppFactory.instance().goPage(this, url);
        // Closing the activity keeps the guide from staying behind the opened page.
        finish();
    }

    /**
     * Keeps a margin within (0, screenHeight]; anything outside becomes 20 percent of the height,
     * e.g. 384 pixels on a 1920-pixel screen.
     */
    public double clampMarginBottom(double marginBottom, final int screenHeight) {
        double marginBottomTemp = marginBottom;
        if (marginBottom > screenHeight || marginBottom <= 0) {
            marginBottomTemp = screenHeight * 0.2;
        }
        return marginBottomTemp;
    }

    /**
     * Returns a percent of screen width limited to (0, maxPercent]; out-of-range values give 20
     * percent, so 60 with maxPercent 50 on a 1080-pixel screen gives 216 pixels.
     */
    public double computeButtonWidth(int btnWidthPercent, int maxPercent, final int screenWidth) {
        double btnWidth;
        if (btnWidthPercent > maxPercent || btnWidthPercent <= 0) {
            btnWidth = screenWidth * 0.2;
        }
        else {
            btnWidth = screenWidth * (btnWidthPercent / 100.0);
        }
        return btnWidth;
    }
}
