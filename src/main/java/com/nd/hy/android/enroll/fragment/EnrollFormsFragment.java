/*
 * Shows the enrolment form of a unit and sends the user's answers. The form's items come from the
 * first source that applies: an enrolment passed in the intent, the latest enrolment fetched from
 * the network, or the unit's enrolment settings. showItems builds one row per item and keeps each
 * row's value view in mValueViews, keyed by item id. A choice row opens its own page, and the
 * answer comes back through the EVENT_FORM_ITEM_CHANGE event into the matching item. submit copies
 * typed text into the items, checks required items, sends them, and on success opens the result
 * page; onDestroy drops both pending requests.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.activity.EnrollCheckBoxChangeActivity;
import com.nd.hy.android.enroll.activity.EnrollRadioChangeActivity;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.ActionEnrollStore;
import com.nd.hy.android.enroll.store.EnrollLatestEnrollmentsStore;
import com.nd.hy.android.enroll.store.EnrollsStore;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.hy.android.enroll.view.EnrollStateView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The enrolment form: its fields (a text box each, or the chosen options of a radio or checkbox
 * item, chosen on their own page) and the submit button. A required field left empty shows its
 * message and nothing is sent; a sent form opens the enrolment's result. The form comes from the
 * unit's enrolment settings, or from an enrolment (its answers, to show or change).
 */
public class EnrollFormsFragment extends BaseEnrollFragment {
    public static final String KEY_UNIT_ID = "unit_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_IS_JUST_SHOW = "is_just_show";
    public static final String KEY_USER_ENROLL = "key_user_enroll";
    public static final String KEY_LOAD_LATEST = "key_load_latest";
    /**
     * Name of the event that carries a changed EnrollFormItem back to this fragment, handled by
     * onFormItemChange.
     */
    static final String EVENT_FORM_ITEM_CHANGE = "event_form_item_change";

    private String mUnitId;
    /**
     * Never used to build the form; on a successful submit it is passed as-is to the result page,
     * and it is 0 when the intent has none.
     */
    private int mType;
    /**
     * In show-only mode submit is hidden, text boxes are disabled, and choice pages get the flag
     * too.
     */
    private boolean mIsJustShow;
    /**
     * These are the item objects that get edited and then sent. showItems replaces the list and
     * never leaves it null.
     */
    private List<EnrollFormItem> mItems = new ArrayList<>();
    /**
     * Maps item id to the view that shows its value. Two items with the same id share one entry,
     * so the later row's view wins and both items read it on submit. A LinkedHashMap keeps the
     * rows' order.
     */
    private final Map<String, TextView> mValueViews = new LinkedHashMap<>();
    /**
     * Held so onDestroy can cancel a send that is still running.
     */
    private Subscription mSubmitSubscription;
    /**
     * Holds only the latest load, because a retry overwrites it.
     */
    private Subscription mLoadSubscription;

    private EnrollStateView mStateView;
    private LinearLayout mItemsView;
    private Button mSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_forms;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        mUnitId = intent.getStringExtra(KEY_UNIT_ID);
        mType = intent.getIntExtra(KEY_TYPE, 0);
        mIsJustShow = intent.getBooleanExtra(KEY_IS_JUST_SHOW, false);
        EnrollHeaderView header = findViewCall(R.id.e_enroll_head);
        header.setTitle(R.string.e_enroll_form_title);
        header.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mStateView = findViewCall(R.id.enroll_common_state);
        mStateView.setLodingFailClickString();
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls load() again, which reads the intent afresh, so the same source as
                // before is chosen.
                mStateView.showLoading();
                load();
            }
        });
        mItemsView = findViewCall(R.id.e_enroll_form_items);
        mSubmit = findViewCall(R.id.e_enroll_form_submit);
        mSubmit.setVisibility(mIsJustShow ? View.GONE : View.VISIBLE);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        load();
    }

    private void load() {
        Intent intent = getActivity().getIntent();
        // An enrolment passed in the intent wins over both network sources and is shown without
        // any request.
        UserEnroll userEnroll = (UserEnroll) intent.getSerializableExtra(KEY_USER_ENROLL);
        if (userEnroll != null) {
            showItems(userEnroll.getFormItems());
        } else if (intent.getBooleanExtra(KEY_LOAD_LATEST, false)) {
            // The default of -1 means no user was given; any negative id picks the store keyed by
            // the unit alone.
            long userId = intent.getLongExtra(KEY_USER_ID, -1);
            EnrollLatestEnrollmentsStore store = userId < 0 ? EnrollLatestEnrollmentsStore.get(mUnitId)
                    : EnrollLatestEnrollmentsStore.get(mUnitId, userId);
            subscribe(store.network(), new Action1<UserEnroll>() {
                @Override
                public void call(UserEnroll enroll) {
                    // No latest enrolment means the user has none to show, so the page says so and
                    // closes instead of showing an empty form.
                    if (enroll == null) {
                        ToastUtil.showSignToast(R.string.e_enroll_un_enroll_sucess_tip);
                        getActivity().finish();
                    } else {
                        showItems(enroll.getFormItems());
                    }
                }
            });
        } else {
            subscribe(EnrollsStore.get(mUnitId).network(), new Action1<Enroll>() {
                @Override
                public void call(Enroll enroll) {
                    // A null Enroll gives an empty form, because showItems turns null into an
                    // empty list.
                    showItems(enroll == null ? null : enroll.getFormItems());
                }
            });
        }
    }

    /**
     * Runs the request on the io scheduler and delivers its result on the main thread, where the
     * callback can touch views. Any error switches the state view to its load-failed state, whose
     * click handler retries.
     */
    private <T> void subscribe(Observable<T> request, Action1<T> onLoaded) {
        mLoadSubscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStateView.showLoadFail();
                    }
                });
    }

    private void showItems(List<EnrollFormItem> items) {
        mItems = items == null ? new ArrayList<EnrollFormItem>() : items;
        // Clearing the old rows and their map first means a reload neither doubles the rows nor
        // keeps views of items that are gone.
        mItemsView.removeAllViews();
        mValueViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final EnrollFormItem item : mItems) {
            // Any type other than radio or checkbox gets a text row, including a null type, since
            // equals is called on the constant.
            boolean isText = !EnrollFormItem.TYPE_RADIO.equals(item.getType())
                    && !EnrollFormItem.TYPE_CHECKBOX.equals(item.getType());
            View row = inflater.inflate(isText ? R.layout.e_enroll_item_form_text : R.layout.e_enroll_item_form_choice,
                    mItemsView, false);
            TextView name = (TextView) row.findViewById(R.id.e_enroll_form_item_name);
            // A required item's name is formatted through the e_enroll_form_required_name string;
            // other items show the plain name.
            name.setText(item.isRequired() ? getString(R.string.e_enroll_form_required_name, item.getName()) : item.getName());
            TextView value = (TextView) row.findViewById(R.id.e_enroll_form_item_value);
            value.setText(valueText(item));
            // Text rows are edited in place, and their text is read back only at submit. Choice
            // rows are not editable and open a page when tapped.
            if (isText) {
                value.setEnabled(!mIsJustShow);
            } else {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page class follows the item's type, and both kinds are built through
                        // EnrollRadioChangeActivity.intent with that class.
                        Class<?> page = EnrollFormItem.TYPE_RADIO.equals(item.getType())
                                ? EnrollRadioChangeActivity.class : EnrollCheckBoxChangeActivity.class;
                        startActivity(EnrollRadioChangeActivity.intent(getContext(), page, item, mIsJustShow));
                    }
                });
            }
            mValueViews.put(item.getId(), value);
            mItemsView.addView(row);
        }
        mStateView.showContent();
    }

    /**
     * A list value is joined with ", ", so ["A", "B"] shows as "A, B". Null shows as an empty
     * string, and anything else goes through String.valueOf.
     */
    private static String valueText(EnrollFormItem item) {
        Object value = item.getValue();
        if (value instanceof List) {
            return TextUtils.join(", ", (List<?>) value);
        }
        return value == null ? "" : String.valueOf(value);
    }

    /** The answer that a radio or checkbox page sends back. */
    @ReceiveEvents(name = EVENT_FORM_ITEM_CHANGE)
    public void onFormItemChange(EnrollFormItem changed) {
        // The sticky copy is cleared first so the same answer is not delivered again to a later
        // receiver.
        EventBus.clearStickyEvents(EVENT_FORM_ITEM_CHANGE);
        for (EnrollFormItem item : mItems) {
            // Every item whose id matches is updated; items with a null id never match.
            if (item.getId() != null && item.getId().equals(changed.getId())) {
                item.setValue(changed.getValue());
                TextView value = mValueViews.get(item.getId());
                if (value != null) {
                    value.setText(valueText(item));
                }
            }
        }
    }

    private void submit() {
        // Only rows whose value view is an EditText are copied. Choice items already hold their
        // value from onFormItemChange.
        for (EnrollFormItem item : mItems) {
            TextView value = mValueViews.get(item.getId());
            if (value instanceof EditText) {
                item.setValue(value.getText().toString());
            }
        }
        // Only the first required item that is empty, in form order, is reported, and no request
        // is sent.
        for (EnrollFormItem item : mItems) {
            if (item.isRequired() && item.isEmpty()) {
                ToastUtil.showSignToast(getString(R.string.e_enroll_form_required_empty, item.getName()));
                return;
            }
        }
        // Disabling the button stops a second send while one is running. It is re-enabled only on
        // error, because success closes the page.
        mSubmit.setEnabled(false);
        mSubmitSubscription = ActionEnrollStore.get(mUnitId).network(mItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEnroll>() {
                    @Override
                    public void call(UserEnroll userEnroll) {
                        // Other pages are told the enrolment changed before the result page opens
                        // and this one closes.
                        TriggerEventUtil.triggerEnrollStateChange(getActivity());
                        StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll, mType);
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSubmit.setEnabled(true);
                        // The failure's own message is shown, and the form stays as it was so the
                        // user can try again.
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mSubmitSubscription != null) {
            mSubmitSubscription.unsubscribe();
        }
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
