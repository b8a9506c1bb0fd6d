package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.collect.EmotionUriResolver;
import com.nd.module_emotionmall.ui.contract.PackageActionPresenter;
import com.nd.module_emotionmall.ui.presenter.ShowPresenterImpl;
import com.nd.module_emotionmall.ui.widget.BottomPopupOption;
import com.nd.module_emotionmall.util.ImageLoader2;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One emotion (page "emotionmall_emotion_page?code=[pkg:emotion]"): the emotion image, its
 * package (GET /packages/{pkg}; tapping it opens the package page) and a menu to send the emotion
 * to a chat or add it to the collection (POST /fav/emotions).
 */
public class EmotionShowActivity extends EmotionBaseActivity
        implements PackageActionPresenter.PackageActionView, View.OnClickListener {

    public static final String EXTRA_CODE = "emotion_code";
    public static final String EXTRA_PACKAGE_ID = "package_id";
    private static final Pattern CODE_PATTERN = Pattern.compile("\\[(\\w*):(\\w*)\\]");

    private String code;
    private String packageId;
    private Package pkg;
    private PackageActionPresenter presenter;
    private ImageView emotionImage;
    private TextView packageNameText;
    private TextView packageIntroText;
    private BottomPopupOption popup;

    /** Opens the page for an emotion code "[pkg:emotion]"; other text opens nothing. */
    public static void startWithCode(Context context, String code) {
        String packageId = packageIdOf(code);
        if (TextUtils.isEmpty(packageId)) {
            Log.w("EmotionShowActivity", "not an emotion code: " + code);
            return;
        }
        Intent intent = new Intent(context, EmotionShowActivity.class);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_PACKAGE_ID, packageId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String packageIdOf(String code) {
        if (code == null) {
            return null;
        }
        Matcher matcher = CODE_PATTERN.matcher(code);
        return matcher.find() ? matcher.group(1) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        code = intent == null ? null : intent.getStringExtra(EXTRA_CODE);
        packageId = intent == null ? null : intent.getStringExtra(EXTRA_PACKAGE_ID);
        if (TextUtils.isEmpty(packageId)) {
            packageId = packageIdOf(code);
        }
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(packageId)) {
            finish();
            return;
        }
        setContentView(R.layout.emotionmall_activity_emotion_show);
        initViews();
        toolbar.setTitle(R.string.emotionmall_emotion_title);
        setTitle(toolbar.getTitle());
        emotionImage = (ImageView) findViewById(R.id.emotionmall_iv_emotion);
        packageNameText = (TextView) findViewById(R.id.emotionmall_tv_show_package_name);
        packageIntroText = (TextView) findViewById(R.id.emotionmall_tv_show_package_intro);
        findViewById(R.id.emotionmall_ll_package).setOnClickListener(this);
        findViewById(R.id.emotionmall_btn_show_more).setOnClickListener(this);
        retryButton.setOnClickListener(this);

        emotionImage.setContentDescription(code);
        ImageLoader2.loadImage(emotionImage, EmotionUriResolver.getEmotionUri(this, code));
        presenter = new ShowPresenterImpl(this);
        presenter.loadPackage(packageId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.emotionmall_ll_package) {
            EmotionDetailActivity.start(this, packageId, pkg);
        } else if (id == R.id.emotionmall_btn_show_more) {
            showMenu(v);
        } else if (id == R.id.btn_retry) {
            presenter.loadPackage(packageId);
        } else if (id == R.id.btn_popup_send) {
            dismissMenu();
            presenter.sendEmotion(packageId, code);
        } else if (id == R.id.btn_popup_add) {
            dismissMenu();
            // The presenter's removeEmotion collects the emotion (POST /fav/emotions).
            presenter.removeEmotion(code);
        }
    }

    private void showMenu(View anchor) {
        if (popup == null) {
            popup = new BottomPopupOption(this, this);
        }
        popup.buildMenuItems(this, code);
        popup.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void dismissMenu() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void showPackage(Package pkg) {
        if (pkg == null) {
            return;
        }
        this.pkg = pkg;
        packageNameText.setText(pkg.getPkgName());
        packageIntroText.setText(pkg.getIntro());
    }

    @Override
    public void showError(@StringRes int messageId) {
        showMessage(messageId);
    }

    @Override
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            NDToastManager.showToast(this, message);
        }
    }

    @Override
    public void showMessage(@StringRes int messageId) {
        NDToastManager.showToast(this, getString(messageId));
    }

    @Override
    public void hideLoading() {
        hideNetworkError();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        dismissMenu();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
