/*
 * Shows one alarm read-only. onCreate inflates the shared detail layout, binds the views and
 * creates the action presenter; a subclass then passes an IBaseAlarmInfo to initData and to one of
 * the name loaders. initData fills the content text, repeat period, time and a non-editable grid
 * of attachments. Each name loader resolves a user on an IO thread and writes the name on the main
 * thread. Their subscriptions share mCompositeSubscription, which onDestroy clears after
 * destroying the presenter, and a successful presenter action returns the launching intent as
 * RESULT_OK and closes the screen.
 */
package com.nd.android.im.tmalarm.ui.view.activity.detail;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentAudio;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentFile;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentVideo;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.ui.utils.AlarmUiUtils;
import com.nd.android.im.remind.ui.view.platter.GridViewFactory;
import com.nd.android.im.remind.ui.view.platter.tile.AudioTile;
import com.nd.android.im.remind.ui.view.platter.tile.FileTile;
import com.nd.android.im.remind.ui.view.platter.tile.ImageTile;
import com.nd.android.im.remind.ui.view.platter.tile.VideoTile;
import com.nd.android.im.tmalarm.ui.view.activity.BaseActivity;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmActionPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmActionPresenter;
import com.nd.android.im.tmalarm.ui.view.util.TimeUiUtils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class TMAlarmBaseDetailActivity extends BaseActivity implements ITMAlarmActionPresenter.IView {
    protected Toolbar mToolbar;
    protected TextView mTvContent;
    protected TextView mTvLabelCreator;
    protected TextView mTvCreator;
    protected TextView mTvLabelAlarmTime;
    protected TextView mTvAlarmTime;
    protected TextView mTvRepeatPeriod;
    protected Button mBtnPositive;
    protected Button mBtnNegative;
    protected GridPlatter mPlatter;

    protected ITMAlarmActionPresenter mActionPresenter;
    /**
     * Collects the user-lookup subscriptions so onDestroy can cancel any that are still pending;
     * it is created with the activity, so it is never null.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public TMAlarmBaseDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alarm_activity_detail_display);
        
        // The presenter receives this activity as its IView, so its results arrive in
        // actionSuccess and actionFailed below.
        mActionPresenter = new TMAlarmActionPresenter(this);
        // Must run after setContentView, because every lookup in initView needs the inflated
        // layout; subclasses do their own setup after super.onCreate for the same reason.
        initView();
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar);

        mTvContent = findViewById(R.id.tv_content);
        mTvLabelCreator = findViewById(R.id.tv_label_creator);
        mTvCreator = findViewById(R.id.tv_creator);
        mTvLabelAlarmTime = findViewById(R.id.tv_label_alarm_time);
        mTvAlarmTime = findViewById(R.id.tv_alarm_time);
        mTvRepeatPeriod = findViewById(R.id.tv_repeat_period);

        mBtnPositive = findViewById(R.id.btn_positive);
        mBtnNegative = findViewById(R.id.btn_negative);

        mPlatter = findViewById(R.id.grid_platter);
        // The platter needs its view factory before initPlatter adds any tile.
        mPlatter.init(new GridViewFactory());

        mToolbar.setTitle(R.string.alarm_detail);
        setSupportActionBar(mToolbar);
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Both label setters write into the same label view, and both name loaders below write into
     * mTvCreator, so the label chosen here decides how that name is captioned.
     */
    protected void initLabelForCreator() {
        mTvLabelCreator.setText(R.string.alarm_label_creator);
    }
    protected void initLabelForReminder() {
        mTvLabelCreator.setText(R.string.alarm_label_reminder);
    }

    /**
     * Call only after this class's onCreate, because it needs the views bound in initView; it also
     * resets the attachment grid, so a repeated call replaces the tiles rather than adding to
     * them.
     */
    protected void initData(IBaseAlarmInfo baseAlarmInfo){
        mTvContent.setText(getContentText(baseAlarmInfo));
        mTvRepeatPeriod.setText(AlarmUiUtils.getCronTypeFrom(getApplicationContext(), baseAlarmInfo));
        mTvAlarmTime.setText(TimeUiUtils.getFormatString(baseAlarmInfo.getRemindTime()));
        initPlatter(baseAlarmInfo);
    }

    /**
     * Only the first text item is shown. A null list, an empty list, a null text or a null decode
     * result each give an empty string. Emoticons are decoded at the view's text size in pixels,
     * truncated by the int cast, so a size of 42.7 px gives 42 x 42 images.
     */
    private CharSequence getContentText(IBaseAlarmInfo baseAlarmInfo) {
        CharSequence displayContent = "";

        if (baseAlarmInfo.getContentText() != null && baseAlarmInfo.getContentText().size() != 0) {
            String content = ((AlarmContentText)baseAlarmInfo.getContentText().get(0)).getContent();
            if (content == null) {
                content = "";
            }
            int size  = (int)mTvContent.getTextSize();
            displayContent = EmotionManager.getInstance().decode(content, size, size);
            if (displayContent == null) {
                displayContent = "";
            }
        }

        return displayContent;
    }
    
    protected void initNameWithOrgCodeForCreator(final IBaseAlarmInfo baseAlarmInfo){
        // Subscribes on the IO scheduler and observes on the main thread, so the TextView is
        // touched only from the UI thread; the subscription goes into the composite so onDestroy
        // can cancel it.
        mCompositeSubscription.add(baseAlarmInfo.getSenderInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IUser>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // If the lookup fails, the sender's raw value, converted with
                        // String.valueOf, is shown instead.
                        mTvCreator.setText(String.valueOf(baseAlarmInfo.getSender()));
                    }

                    @Override
                    public void onNext(IUser iUser) {
                        // A null user leaves whatever text the view already shows.
                        if (iUser != null) {
                            mTvCreator.setText(getDisplayName(iUser));
                        }
                    }
                })); 
    }
    
    /**
     * Works like the creator loader but resolves the receiver, and it also writes into mTvCreator,
     * the view captioned by initLabelForReminder.
     */
    protected void initNameWithOrgCodeForReminder(final IBaseAlarmInfo baseAlarmInfo){
        mCompositeSubscription.add(baseAlarmInfo.getReceiverInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IUser>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // If the lookup fails, the receiver's raw value is shown instead.
                        mTvCreator.setText(String.valueOf(baseAlarmInfo.getReceiver()));
                    }

                    @Override
                    public void onNext(IUser iUser) {
                        if (iUser != null) {
                            mTvCreator.setText(getDisplayName(iUser));
                        }
                    }
                }));
    }

    /**
     * Starts from the org-tree adapter's display name. When the user has a non-empty org code, the
     * name and the code are formatted through the alarm_contact_display_name resource, name first
     * and code second; otherwise the plain name is returned.
     */
    private String getDisplayName(IUser user) {
        String displayName = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
        String orgUserCode = user.getOrgCode();
        if (!TextUtils.isEmpty(orgUserCode)) {
            displayName = getString(R.string.alarm_contact_display_name, displayName, orgUserCode);
        }
        return displayName;
    }

    private void initPlatter(IBaseAlarmInfo baseAlarmInfo) {
        // Clears the old tiles first so that reloading does not duplicate attachments, and makes
        // the grid view-only.
        mPlatter.clearAllTiles();
        mPlatter.setEditable(false);
        List<BaseAlarmContent> contentOthers = baseAlarmInfo.getContentOthers();
        if (contentOthers != null) {
            // Each item becomes the tile that matches its content class; items of any other class,
            // such as text, are skipped, and a null list adds nothing.
            for (BaseAlarmContent item : contentOthers) {
                if (item instanceof AlarmContentImage) {
                    ImageTile imageTile = new ImageTile(this, mPlatter, (AlarmContentImage)item);
                    mPlatter.addTile(imageTile);
                }  else if (item instanceof AlarmContentAudio) {
                    AudioTile audioTile = new AudioTile(this, mPlatter, (AlarmContentAudio)item);
                    mPlatter.addTile(audioTile);
                } else if (item instanceof AlarmContentVideo) {
                    VideoTile videoTile = new VideoTile(this, mPlatter, (AlarmContentVideo)item);
                    mPlatter.addTile(videoTile);
                }  else if (item instanceof AlarmContentFile) {
                    FileTile fileTile = new FileTile(this, mPlatter, (AlarmContentFile)item);
                    mPlatter.addTile(fileTile);
                }
            }
        }
    }

    /**
     * When the flag is true, the time label and the time value both use the accent color;
     * otherwise the label uses the general color and the value the secondary color.
     */
    protected void setLayoutRed(boolean isActivity) {
        Resources resource = getResources();
        int colorAccent = resource.getColor(R.color.alarm_item_accent_text_color);
        int colorSecondary = resource.getColor(R.color.alarm_item_secondary_text_color);
        int colorGeneral = resource.getColor(R.color.alarm_item_general_text_color);


        if(isActivity) {
            mTvLabelAlarmTime.setTextColor(colorAccent);
            mTvAlarmTime.setTextColor(colorAccent);
        } else {
            mTvLabelAlarmTime.setTextColor(colorGeneral);
            mTvAlarmTime.setTextColor(colorSecondary);
        }
    }

    @Override
    public void actionSuccess() {
        // Returns the intent that started this screen with RESULT_OK, so a caller that used
        // startForResult sees the success in onActivityResult, and then closes the screen.
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void actionFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mActionPresenter != null) {
            mActionPresenter.destroy();
        }

        // Unsubscribes any pending name lookups so their callbacks cannot write to the views of a
        // destroyed screen.
        mCompositeSubscription.clear();
    }
}
