/*
 * Drives the screen for sending a red envelope in one of three modes: private, group, or with
 * extra recipient info. The launch helpers pack the conversation id, remark and mode into the
 * intent, and readIntent unpacks them. onCreate then builds the views before it either creates a
 * fresh presenter or rebuilds one from saved state. Text-change subscriptions on the quantity and
 * amount editors feed every edit into the presenter. The presenter calls back through the
 * SettingView methods to update labels, hints, highlights, progress dialogs and the result.
 * onSaveInstanceState writes the same keys that readIntent and restoreState read back, and
 * onDestroy releases the subscriptions and stops the presenter.
 */
package com.nd.module_redenvelope.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.module_redenvelope.sdk.bean.ExtInfo;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeSetting;
import com.nd.module_redenvelope.sdk.wallet.WalletHelper;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.ui.common.NetworkUtils2;
import com.nd.module_redenvelope.ui.contract.SettingContract;
import com.nd.module_redenvelope.ui.presenter.SendPresenterImpl;
import com.nd.module_redenvelope.ui.widget.TopWarningBar;
import com.nd.module_redenvelope.ui.widget.editor.RedEnvelopeEditor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The activity acts as the SettingView for a SendPresenterImpl. It keeps only the selected mode
 * and ids, and passes every amount, quantity and type decision to the presenter.
 */
public class RedEnvelopeSendActivity extends RedEnvelopeBaseActivity implements SettingContract.SettingView {

    /**
     * These mode values come from the sendModeKey extra. getCount compares against them, so any
     * other number matches none of the three modes.
     */
    private final static int PRIVATE_MODE = 0;
    private final static int GROUP_MODE = 1;
    private final static int EXT_INFO_MODE = 2;

    /**
     * The same keys name both the intent extras and the saved-state entries. Because readIntent
     * merges saved state into the intent, a saved value replaces the launch value under the same
     * key.
     */
    private static String conversationIdKey = "conversation_id";
    private static String sendModeKey = "redenvelope_send_mode";
    private static String recipientsCountKey = "recipients_count";
    private static String amountKey = "amount";
    private static String quantityKey = "quantity";
    private static String remarkKey = "remark";
    private static String wishesKey = "wishes";
    private static String typeKey = "redenvelope_type";
    private static String settingsKey = "redenvelope_settings";
    private static String channelKey = "channel";
    private static String birthdayKey = "birthday";
    private static String extInfoKey = "ext_info";

    private TopWarningBar warningBar;
    private TextView totalRecipientsView;
    private TextView ndCoinView;
    private TextView amountUnitView;
    private TextView typeSwitchView;
    private ViewFlipper editorFlipper;
    private RedEnvelopeEditor quantityEditor;
    private RedEnvelopeEditor amountEditor;
    private EmotionAppcompatEditText wishesEditor;
    private Button sendButton;
    private SettingContract.SettingPresenter presenter;
    private MaterialDialog progressDialog;

    private Subscription sendClickSubscription;
    private Subscription quantityWatchSubscription;
    private Subscription amountWatchSubscription;

    private CharSequence randomAmountLabel;
    private CharSequence identicalAmountLabel;

    /**
     * Used wherever the code needs the literal 1: the single-recipient count, the fixed-amount
     * flipper child and the "sent with id" result flag.
     */
    private final int placeholderOne = 1;
    /**
     * Used as 0 for parse defaults, the random-amount flipper child, the progress dialog setting
     * and the "sent" result flag.
     */
    private final int placeholderZero = 0;

    /**
     * Holds 0, 1 or 2 as read from the intent. Every isXxxMode check reads it through getCount.
     */
    private int sendMode;
    /**
     * These start empty rather than null, so getBlessing never returns null for a mode that did
     * not set them.
     */
    private String groupConversationId = "";
    private String privateConversationId = "";
    private String channel;
    private String remark;

    /**
     * Built only in ext-info mode, from the conversation id and birthday extras. It is sent with
     * the envelope and saved as a parcelable.
     */
    private ExtInfo extInfo;

    public RedEnvelopeSendActivity() {
        // never true; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes the conversation id in the blessing argument and the remark in gatherId. The request
     * code comes from the invoker, so the caller can match the result that showSubmitting or
     * hideSubmitting sets.
     */
    public static void launchForResult(Activity activity, String blessing, String gatherId,
                                       int mode, ICallBackListener invoker) {
        Intent intent = new Intent(activity, RedEnvelopeSendActivity.class);
        intent.putExtra(conversationIdKey, blessing);
        intent.putExtra(remarkKey, gatherId);
        intent.putExtra(sendModeKey, mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, invoker.getRequestCode());
    }

    /**
     * Meant for mode 2. In that mode readIntent turns the conversation id and birthday into an
     * ExtInfo, and channel is sent along with the envelope.
     */
    public static void launchWithExtInfo(Activity activity, String blessing, String gatherId,
                                         String channel, String birthday,
                                         int mode, ICallBackListener invoker) {
        Intent intent = new Intent(activity, RedEnvelopeSendActivity.class);
        intent.putExtra(conversationIdKey, blessing);
        intent.putExtra(remarkKey, gatherId);
        intent.putExtra(channelKey, channel);
        intent.putExtra(birthdayKey, birthday);
        intent.putExtra(sendModeKey, mode);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, invoker.getRequestCode());
    }

    /**
     * jump to send red envelope screen
     *
     * @param context the context to start from
     * @param blessing  the conversation id
     * @param gatherId  the remark
     * @param type    the send mode
     */
    public static void launch(Context context, String blessing, String gatherId, int type) {
        // Starts the screen without asking for a result, so the result_sent extra set on finish is
        // not delivered to the caller.
        Intent intent = new Intent(context, RedEnvelopeSendActivity.class);
        intent.putExtra(conversationIdKey, blessing);
        intent.putExtra(remarkKey, gatherId);
        intent.putExtra(sendModeKey, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Saved state is merged into the intent first, so after a restart the saved mode and ids win
     * over the launch extras. A missing mode extra defaults to 0, which is private mode. Only the
     * fields for the current mode are filled; for example, group mode never reads the remark.
     */
    private void readIntent(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (savedInstanceState != null) {
            intent.putExtras(savedInstanceState);
        }
        sendMode = intent.getIntExtra(sendModeKey, placeholderZero);
        if (isGroupMode()) {
            groupConversationId = intent.getStringExtra(conversationIdKey);
        } else if (isPrivateMode()) {
            privateConversationId = intent.getStringExtra(conversationIdKey);
            remark = intent.getStringExtra(remarkKey);
        } else if (isExtInfoMode()) {
            String toUid = intent.getStringExtra(conversationIdKey);
            String jsonBirthday = intent.getStringExtra(birthdayKey);
            extInfo = new ExtInfo(toUid, jsonBirthday);
            channel = intent.getStringExtra(channelKey);
            remark = intent.getStringExtra(remarkKey);
        }
    }

    /**
     * Any type other than LUCKY, including NORMAL, maps to the identical-amount label.
     */
    private CharSequence labelFor(RedEnvelopeType type) {
        return type == RedEnvelopeType.LUCKY ? randomAmountLabel : identicalAmountLabel;
    }

    // restores the presenter and the inputs from the saved state
    private void restoreState(Bundle savedInstanceState) {
        // A new presenter is always created here. If a setting was saved it is applied directly
        // and its default remark goes to showError as the wishes hint; otherwise start() is called
        // as on a first launch.
        presenter = new SendPresenterImpl(this);
        final RedEnvelopeSetting setting =
                (RedEnvelopeSetting) savedInstanceState.getSerializable(settingsKey);
        if (setting == null) {
            presenter.start();
        } else {
            presenter.applySetting(setting);
            showError(setting.getDefault_remark());
        }

        // An id is only replaced when the saved string is non-empty, so the value from readIntent
        // survives a blank saved entry.
        if (isGroupMode()) {
            if (!TextUtils.isEmpty(savedInstanceState.getString(conversationIdKey))) {
                groupConversationId = savedInstanceState.getString(conversationIdKey);
            }
        } else if (isPrivateMode()) {
            if (!TextUtils.isEmpty(savedInstanceState.getString(conversationIdKey))) {
                privateConversationId = savedInstanceState.getString(conversationIdKey);
            }
        } else if (isExtInfoMode()) {
            if (!TextUtils.isEmpty(savedInstanceState.getString(channelKey))) {
                channel = savedInstanceState.getString(channelKey);
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString(extInfoKey))) {
                extInfo = savedInstanceState.getParcelable(extInfoKey);
            }
        }

        // A missing count reads as 0. In group mode a count of 0 makes the presenter setBlessing
        // with the group id again, while a positive count is shown at once.
        final int recipientsCount = savedInstanceState.getInt(recipientsCountKey);
        presenter.setCount(recipientsCount);
        if (isGroupMode()) {
            if (recipientsCount == 0) {
                presenter.setBlessing(groupConversationId);
            } else {
                showCount(recipientsCount);
            }
        }
        final RedEnvelopeType type = RedEnvelopeType.getTypeByString(savedInstanceState.getString(typeKey));
        presenter.setType(type);

        // Setting the editor text fires the text-change subscriptions. This time the presenter
        // already exists, so the restored quantity and amount are pushed to it.
        if (quantityEditor != null) {
            CharSequence quantityState = savedInstanceState.getCharSequence(quantityKey);
            quantityEditor.setText(quantityState);
        }
        CharSequence amountState = savedInstanceState.getCharSequence(amountKey);
        amountEditor.setText(amountState);

        CharSequence wishesState = savedInstanceState.getCharSequence(wishesKey);
        wishesEditor.setText(wishesState);
    }

    // sets up a new presenter for the current send mode
    private void initPresenter() {
        // Runs only on a first launch. Group mode starts as LUCKY with the group id. Private and
        // ext-info modes use one recipient and the NORMAL type.
        presenter = new SendPresenterImpl(this);
        presenter.start();

        if (isGroupMode()) {
            presenter.setBlessing(groupConversationId);
            presenter.setType(RedEnvelopeType.LUCKY);
        } else if (isPrivateMode()) {
            presenter.setCount(placeholderOne);
            presenter.setType(RedEnvelopeType.NORMAL);
        } else if (isExtInfoMode()) {
            presenter.setCount(placeholderOne);
            presenter.setType(RedEnvelopeType.NORMAL);
        }
    }

    /**
     * onCreate calls this before the presenter exists. Subscriptions created here check presenter
     * for null, so events fired before that point are ignored.
     */
    private void initViews() {
        randomAmountLabel = getString(R.string.redenvelope_type_random_amount);
        identicalAmountLabel = getString(R.string.redenvelope_type_identical_amount);

        warningBar = (TopWarningBar) findView(R.id.warning_bar);

        wishesEditor = (EmotionAppcompatEditText) findView(R.id.et_wishes);

        sendButton = (Button) findView(R.id.btn_send_envelope);
        // Binds the click handler as soon as the button is found. The button is disabled at the
        // end of this method until setSubmitEnabled says otherwise.
        bindSendClick();

        ndCoinView = (TextView) findView(R.id.tv_nd_coin);
        amountUnitView = (TextView) findView(R.id.tv_amount_unit);

        editorFlipper = (ViewFlipper) findView(R.id.vf_change_redevenvelope_type);

        typeSwitchView = (TextView) findView(R.id.tv_redenvelope_type_switch);
        // LinkMovementMethod is what lets the ClickableSpan built in showTypeChange react to taps.
        typeSwitchView.setMovementMethod(LinkMovementMethod.getInstance());

        // Only group mode inflates the quantity stub. In the other modes quantityEditor and
        // totalRecipientsView stay null, which the null checks elsewhere rely on.
        if (isGroupMode()) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.vs_input_quantity);
            View inflated = viewStub.inflate();
            totalRecipientsView = (TextView) inflated.findViewById(R.id.tv_total_recipients);
            showCount(placeholderZero);
            // initialize the quantity editor
            quantityEditor = (RedEnvelopeEditor) inflated.findViewById(R.id.et_quantity);
            // On each quantity edit, the quantity and the current amount are parsed with 0 on
            // failure, so an empty field sends 0, and both go to applyGroupSetting.
            quantityWatchSubscription = RxTextView.textChanges(quantityEditor.getEditText())
                    .subscribe(new Action1<CharSequence>() {
                           {
                               if (Boolean.FALSE) {
                                   System.out.println(Hack.class);
                               }
                           }

                           @Override
                           public void call(CharSequence charSequence) {
                               if (presenter != null) {
                                   int quantity = placeholderZero;
                                   try {
                                       quantity = Integer.parseInt(charSequence.toString());
                                   } catch (NumberFormatException e) {
                                       Log.e("RedEnvelopeSendActivity", "parse quantity(" + charSequence + ") error:"
                                               + e.getMessage());
                                   }
                                   long amount = placeholderZero;
                                   try {
                                       // amountEditor is assigned after this subscription is made.
                                       // Any text event before then is dropped by the presenter
                                       // null check above.
                                       amount = Long.parseLong(amountEditor.getEditableText().toString());
                                   } catch (NumberFormatException e) {
                                       Log.e("RedEnvelopeSendActivity", "parse amount(" + amountEditor.getEditableText().toString() + ") error:"
                                               + e.getMessage());
                                   }
                                   presenter.applyGroupSetting(RedEnvelopeSendActivity.this, quantity, amount);
                               }
                           }
                       }
                    );
        } else {
            // Without a quantity field the type cannot change, so the switch is hidden and the
            // flipper jumps straight to child 1, the fixed-amount editor, without animation.
            typeSwitchView.setVisibility(View.GONE);
            editorFlipper.setInAnimation(null);
            editorFlipper.setOutAnimation(null);
            editorFlipper.setDisplayedChild(placeholderOne);
        }

        // Must come after the flipper child is chosen, because createAmountEditor wraps whichever
        // child is displayed: child 0 in group mode, child 1 otherwise.
        amountEditor = createAmountEditor();
        // Shows 0 as the starting total in the currency from WalletHelper.
        showAmount(0L);

        setSubmitEnabled(false);
    }

    private void bindSendClick() {
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap sends
        // once.
        sendClickSubscription = RxView.clicks(sendButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Void aVoid) {
                if (presenter != null) {
                    hideKeyboard2();
                    // With no network a toast is shown and nothing reaches the presenter.
                    if (!NetworkUtils2.isNetworkConnected(RedEnvelopeSendActivity.this)) {
                        NDToastManager.showToast(RedEnvelopeSendActivity.this, getString(R.string.redenvelope_error_no_network), 1);
                        return;
                    }
                    final RedEnvelopeType type = presenter.getType();
                    // Outside group mode the recipient count is always 1.
                    int recipients = placeholderOne;
                    if (isGroupMode() && quantityEditor != null) {
                        recipients = Integer.parseInt(quantityEditor.getText().toString());
                    }
                    final long amount = Long.parseLong(amountEditor.getText().toString());
                    String wish = wishesEditor.getText().toString();
                    // An empty wish falls back to the editor hint, which showError set from the
                    // remark or default remark, and then to "".
                    if (TextUtils.isEmpty(wish)) {
                        if (!TextUtils.isEmpty(wishesEditor.getHint())) {
                            wish = wishesEditor.getHint().toString();
                        } else {
                            wish = "";
                        }
                    }
                    presenter.sendRedEnvelope(type, recipients, amount, wish, channel, extInfo);
                }
            }
        });
    }

    /**
     * Uses the flipper's current child as the amount editor and points the single amount
     * subscription at it. Returns null if the flipper is not set yet.
     */
    private RedEnvelopeEditor createAmountEditor() {
        RedEnvelopeEditor editor = null;
        if (editorFlipper != null) {
            int displayedChild = editorFlipper.getDisplayedChild();
            editor = (RedEnvelopeEditor) editorFlipper.getChildAt(displayedChild);
            editor.setUnit(WalletHelper.currencyName);
            // Ending the old subscription first means only the visible editor reports amounts
            // after a type switch.
            if (null != amountWatchSubscription) {
                if (!amountWatchSubscription.isUnsubscribed()) {
                    amountWatchSubscription.unsubscribe();
                }
            }
            amountWatchSubscription = RxTextView.textChanges(editor.getEditText())
                    .subscribe(new Action1<CharSequence>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(CharSequence amountValue) {
                            if (presenter != null) {
                                // Parse failures count as 0, so clearing the field sends amount 0
                                // to the presenter.
                                long amount = placeholderZero;
                                try {
                                    amount = Long.parseLong(amountValue.toString());
                                } catch (NumberFormatException e) {
                                    Log.e("RedEnvelopeSendActivity", "parse amount(" + amountValue + ") error:", e);
                                }
                                int quantity = placeholderZero;
                                // No quantity editor means a non-group mode, so exactly one
                                // recipient is assumed.
                                if (quantityEditor == null) {
                                    quantity = placeholderOne;
                                } else {
                                    try {
                                        quantity = Integer.parseInt(quantityEditor.getEditableText().toString());
                                    } catch (NumberFormatException e) {
                                        Log.e("RedEnvelopeSendActivity", "parse quantity error:", e);
                                    }
                                }
                                presenter.applyIndividualSetting(RedEnvelopeSendActivity.this, amount, quantity);
                            }
                        }
                    });
        }
        return editor;
    }

    private boolean isPrivateMode() {
        // The mode checks read getCount, which returns sendMode, not a recipient count.
        return getCount() == PRIVATE_MODE;
    }

    private boolean isGroupMode() {
        return getCount() == GROUP_MODE;
    }

    private boolean isExtInfoMode() {
        return getCount() == EXT_INFO_MODE;
    }

    /**
     * Hides the soft keyboard through the decor view's window token. It then moves focus to the
     * content container so no editor keeps it.
     */
    private void hideKeyboard2() {
        // hide keyboard.
        final View contentView = getWindow().peekDecorView();
        if (contentView != null) {
            final InputMethodManager imManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        }

        View llContent = findViewById(R.id.ll_content);
        if (llContent != null) {
            llContent.requestFocus();
        }
    }

    /**
     * Clears the field after dismissing, so the next dialog call builds a new one.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Override interface methods of setting view.

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showAmount(long amount) {
        // A long already has no fraction, so scale 0 with ROUND_DOWN leaves it unchanged; 150
        // becomes "150".
        final BigDecimal amountDecimal = new BigDecimal(amount).setScale(placeholderZero, BigDecimal.ROUND_DOWN);
        String amountString = amountDecimal.toPlainString();
        ndCoinView.setText(amountString);
        amountUnitView.setText(WalletHelper.currencyName);
    }

    /**
     * NORMAL and any type other than LUCKY show child 1, and LUCKY shows child 0. The typed amount
     * is copied into the new editor, so switching keeps the number.
     */
    @Override
    public void showType(RedEnvelopeType type) {
        int displayedChild = placeholderOne;
        if (type != RedEnvelopeType.NORMAL) {
            if (type == RedEnvelopeType.LUCKY) {
                displayedChild = placeholderZero;
            }
        }
        editorFlipper.setDisplayedChild(displayedChild);
        final CharSequence amountState = amountEditor.getText();
        amountEditor = createAmountEditor();
        amountEditor.getEditText().setText(amountState);
        // Moves the cursor to the end of the copied text, so typing keeps going after it.
        if (amountEditor.getEditText().isFocused() && !TextUtils.isEmpty(amountEditor.getText())) {
            amountEditor.getEditText().setSelection(amountEditor.getText().length());
        }
    }

    @Override
    public void showTypeChange(RedEnvelopeType previousType, RedEnvelopeType nextType) {
        if (isGroupMode()) {
            if (typeSwitchView != null) {
                CharSequence previousLabel = labelFor(previousType);
                CharSequence nextLabel = labelFor(nextType);
                SpannableStringBuilder ssb = new SpannableStringBuilder(
                        getString(R.string.redenvelope_type_change_message, previousLabel, nextLabel)
                );
                // The span starts one character past the length of the previous label and runs to
                // the end. With a 4-character label it covers index 5 onward, which assumes the
                // message opens with that label and one separator.
                int start = previousLabel.length() + 1;
                int end = ssb.length();
                ClickableSpan spanClick = new ClickableSpan() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View widget) {
                        // Tapping the span asks the presenter to reset.
                        presenter.reset();
                    }
                };
                ssb.setSpan(spanClick, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redenvelope_change_redenvelope_type_text_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                typeSwitchView.setText(ssb);
            }
        }
    }

    @Override
    public void showText(CharSequence text) {
        if (warningBar != null) {
            warningBar.setText(text);
            if (!warningBar.isShown()) {
                warningBar.show();
            }
        }
    }

    @Override
    public void showBlessing(String blessingId) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, placeholderZero).cancelable(false).build();
        }
        progressDialog.setContent(blessingId);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    @Override
    public void clearInput() {
        if (warningBar != null) {
            if (warningBar.getVisibility() != View.GONE) {
                warningBar.dismiss();
            }
        }
    }

    @Override
    public void showCount(int count) {
        totalRecipientsView.setText(Html.fromHtml(
                getString(R.string.redenvelope_total_recipients, count)));
        if (quantityEditor != null) {
            if (!TextUtils.isEmpty(quantityEditor.getEditableText())) {
                long amount = placeholderZero;
                try {
                    amount = Long.parseLong(amountEditor.getEditableText().toString());
                } catch (NumberFormatException e) {
                    Log.e("RedEnvelopeSendActivity", "parse amount error:" + e);
                }
                int quantity = placeholderZero;
                try {
                    quantity = Integer.parseInt(quantityEditor.getEditableText().toString());
                } catch (NumberFormatException e) {
                    Log.e("RedEnvelopeSendActivity", "parse quantity error:", e);
                }
                presenter.applyGroupSetting(this, quantity, amount);
            }
        }
    }

    @Override
    public void showError(String hint) {
        if (wishesEditor != null) {
            if (TextUtils.isEmpty(remark)) {
                wishesEditor.setHint(hint);
            } else {
                wishesEditor.setHint(remark);
            }
        }
    }

    @Override
    public void hideKeyboard() {
        amountEditor.highlightText();
    }

    @Override
    public void showValidationError() {
        amountEditor.unhighlightText();
    }

    @Override
    public void showSaved() {
        if (quantityEditor != null) {
            quantityEditor.highlightText();
        }
    }

    @Override
    public void openTypePicker() {
        if (quantityEditor != null) {
            quantityEditor.unhighlightText();
        }
    }

    @Override
    public void closeTypePicker() {
        progressDialog = new MaterialDialog.Builder(this).progress(true, placeholderZero)
                .cancelable(false)
                .content(R.string.redenvelope_pay_redpacket)
                .build();
        progressDialog.show();
    }

    @Override
    public void showCountError() {
        dismissProgress();
    }

    @Override
    public void showAmountError() {
        progressDialog = new MaterialDialog.Builder(this).progress(true, placeholderZero).cancelable(false)
                .content(R.string.redenvelope_loading).build();
        progressDialog.show();
    }

    @Override
    public void showBlessingError() {
        dismissProgress();
    }

    @Override
    public void showSubmitting() {
        Intent intent = new Intent();
        intent.putExtra("result_sent", placeholderZero);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideSubmitting() {
        Intent intent = new Intent();
        intent.putExtra("result_sent", placeholderOne);
        if (presenter != null && !TextUtils.isEmpty(presenter.getBlessing())) {
            intent.putExtra("gather_id", presenter.getBlessing());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getBlessing() {
        return isGroupMode() ? groupConversationId : privateConversationId;
    }

    @Override
    public int getCount() {
        return sendMode;
    }

    // Override activity life cycle methods.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redenvelope_activity_send_redpackets);
        setTitle(R.string.redenvelope_send);
        readIntent(savedInstanceState);
        initViews();
        if (savedInstanceState == null) {
            initPresenter();
        } else {
            restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // release the subscriptions.
        if (sendClickSubscription != null) {
            if (!sendClickSubscription.isUnsubscribed()) {
                sendClickSubscription.unsubscribe();
            }
        }

        if (quantityWatchSubscription != null) {
            if (!quantityWatchSubscription.isUnsubscribed()) {
                quantityWatchSubscription.unsubscribe();
            }
        }

        if (amountWatchSubscription != null) {
            if (!amountWatchSubscription.isUnsubscribed()) {
                amountWatchSubscription.unsubscribe();
            }
        }

        if (presenter != null) {
            presenter.stop();
        }
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (isGroupMode()) {
            outState.putString(conversationIdKey, groupConversationId);
        } else if (isPrivateMode()) {
            outState.putString(conversationIdKey, privateConversationId);
        } else if (isExtInfoMode()) {
            outState.putString(channelKey, channel);
            outState.putParcelable(extInfoKey, extInfo);
        }

        if (presenter != null) {
            outState.putInt(recipientsCountKey, presenter.getCount());
            outState.putString(typeKey, presenter.getType().getTypeString());
            final RedEnvelopeSetting setting = presenter.getSetting();
            outState.putSerializable(settingsKey, setting);
        }

        outState.putInt(sendModeKey, sendMode);
        outState.putCharSequence(amountKey, amountEditor.getText());
        outState.putCharSequence(wishesKey, wishesEditor.getText());

        // Only group mode has a quantity to save, which matches the null check in restoreState.
        if (quantityEditor != null) {
            outState.putCharSequence(quantityKey, quantityEditor.getText());
        }
        super.onSaveInstanceState(outState);
    }
}
