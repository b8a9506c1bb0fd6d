package com.nd.module_redenvelope.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeStatus;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.model.ResultGetGatherRemains;
import com.nd.module_redenvelope.ui.contract.GatherContract;
import com.nd.module_redenvelope.ui.presenter.RedEnvelopeOpenPresenter;
import com.nd.module_redenvelope.ui.widget.RedEnvelopeOpenLoadingView;
import com.nd.module_redenvelope.ui.widget.RedEnvelopeShowMoneyView;
import com.nd.smartcan.accountclient.core.User;

/**
 * The page that opens a red envelope (page redenvelope_open_page, params gather_id, uid, convid,
 * type). It asks the server what is left of the envelope: one still to open shows the open button,
 * an expired or emptied one says so, and one the user already opened goes to the detail page.
 * Opening shows the amount got.
 */
public class RedEnvelopeOpenActivity extends Activity implements GatherContract.GatherView {

    public static final String EXTRA_SENDER_UID = "uid";
    public static final String EXTRA_GATHER_ID = "gather_id";
    public static final String EXTRA_CONV_ID = "convid";
    public static final String EXTRA_CONVERSATION_TYPE = "type";

    private String senderUid;
    private String gatherId;
    private String convId;
    private RedEnvelopeOpenPresenter presenter;
    private RedEnvelopeOpenLoadingView loadingView;
    private FrameLayout moneyContainer;
    private RedEnvelopeShowMoneyView moneyView;
    private String wishes;

    public static void launch(Context context, String senderUid, String gatherId, String convId,
                              String conversationType) {
        Intent intent = new Intent(context, RedEnvelopeOpenActivity.class);
        intent.putExtra(EXTRA_SENDER_UID, senderUid);
        intent.putExtra(EXTRA_GATHER_ID, gatherId);
        intent.putExtra(EXTRA_CONV_ID, convId);
        intent.putExtra(EXTRA_CONVERSATION_TYPE, conversationType);
        // A context that isn't an activity needs a new task to start the page in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redenvelope_activity_open);
        Intent intent = getIntent();
        senderUid = intent.getStringExtra(EXTRA_SENDER_UID);
        gatherId = intent.getStringExtra(EXTRA_GATHER_ID);
        convId = intent.getStringExtra(EXTRA_CONV_ID);

        loadingView = (RedEnvelopeOpenLoadingView) findViewById(R.id.redenvelope_open_view);
        moneyContainer = (FrameLayout) findViewById(R.id.redenvelope_money_container);
        loadingView.setRedEnvelopeUid(senderUid);
        // Until the owner is loaded, the sender is named by uid.
        loadingView.setTvSenderName(senderUid);
        loadingView.displayUserAvatar(senderUid);
        loadingView.setOnCloseImgClickLintener(new RedEnvelopeOpenLoadingView.CloseImgClickLintener() {
            @Override
            public void close() {
                finish();
            }
        });
        loadingView.setOnOpenViewClickLintener(new RedEnvelopeOpenLoadingView.OnOpenViewClickLintener() {
            @Override
            public void open() {
                presenter.openRedEnvelope(gatherId, convId);
            }
        });
        loadingView.setOnViewOtherLuckLintener(new RedEnvelopeOpenLoadingView.ViewOtherLuckLintener() {
            @Override
            public void viewLuck() {
                openDetails();
            }
        });

        presenter = new RedEnvelopeOpenPresenter(this);
        presenter.start();
        presenter.loadOwner(senderUid);
        presenter.loadRemains(gatherId);
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        loadingView.recycleAnimator();
        // The money view exists only once an amount has been shown.
        if (moneyView != null) {
            moneyView.recycle();
        }
        super.onDestroy();
    }

    private void openDetails() {
        RedEnvelopeDetailsActivity.launch(this, gatherId);
        // Finished after the launch, so going back from the details page skips this one.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showRemains(ResultGetGatherRemains remains) {
        if (remains == null) {
            showRemainsError();
            return;
        }
        // Kept for the money view, which shows the wishes again after opening.
        wishes = remains.getRemark();
        loadingView.setTvWishes(wishes);
        // More than one share makes it a lucky envelope: bonus_count 3 gives LUCKY, 1 gives
        // NORMAL.
        RedEnvelopeType type = remains.getBonus_count() > 1 ? RedEnvelopeType.LUCKY : RedEnvelopeType.NORMAL;
        RedEnvelopeStatus status = remains.getStatus();
        if (status == RedEnvelopeStatus.RECEIVED) {
            // The current user has already opened this one: what they got is on the detail page.
            openDetails();
        } else if (status == RedEnvelopeStatus.EXPIRED) {
            loadingView.setLayoutType(RedEnvelopeOpenLoadingView.LAYOUT_TYPE_EXPIRE, type, remains);
        } else if (status == RedEnvelopeStatus.FINISHED) {
            // An emptied envelope uses the received layout.
            loadingView.setLayoutType(RedEnvelopeOpenLoadingView.LAYOUT_TYPE_RECEIVED, type, remains);
        } else {
            // Any other status, null included, leaves the envelope ready to open.
            loadingView.setLayoutType(RedEnvelopeOpenLoadingView.LAYOUT_TYPE_LOADING, type, remains);
        }
    }

    @Override
    public void showRemainingAmount(long amount) {
        // The opening animation is stopped before the envelope is hidden.
        loadingView.recycleAnimator();
        loadingView.setVisibility(View.GONE);
        moneyView = new RedEnvelopeShowMoneyView(this);
        moneyView.setTvAmount(String.valueOf(amount));
        moneyView.setTvWises(wishes);
        moneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetails();
            }
        });
        // Cleared first, so the container holds only the new money view.
        moneyContainer.removeAllViews();
        moneyContainer.addView(moneyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        moneyContainer.setVisibility(View.VISIBLE);
        moneyView.startAnimator();
    }

    @Override
    public void showOwner(User user) {
        if (user == null) {
            return;
        }
        String name = user.getNickName();
        // A user with no nickname is named by uid.
        loadingView.setTvSenderName(TextUtils.isEmpty(name) ? String.valueOf(user.getUid()) : name);
    }

    @Override
    public void showError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            NDToastManager.showToast(this, errorMessage, Toast.LENGTH_SHORT);
        }
    }

    /** The owner could not be looked up: the sender is shown by uid. */
    @Override
    public void showOpeningProgress() {
        loadingView.setTvSenderName(senderUid);
    }

    @Override
    public void showOpenError(String errorMessage) {
        // The envelope is told first; an empty message then shows no toast.
        loadingView.notifyOpenFailed();
        showError(errorMessage);
    }

    /** Called before the remains are asked for: the envelope shows with nothing to press yet. */
    @Override
    public void hideOpeningProgress() {
        loadingView.setVisibility(View.VISIBLE);
        moneyContainer.setVisibility(View.GONE);
    }

    /** The remains could not be loaded: the page stays for the user to close. */
    @Override
    public void showRemainsError() {
        loadingView.notifyOpenFailed();
    }
}
