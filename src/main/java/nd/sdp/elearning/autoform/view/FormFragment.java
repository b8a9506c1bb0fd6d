package nd.sdp.elearning.autoform.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.elearning.autoform.model.Form;
import nd.sdp.elearning.autoform.service.FormService;
import nd.sdp.elearning.autoform.uitl.ToastUtil;
import nd.sdp.elearning.autoform.widget.CommonDialog;
import nd.sdp.elearning.autoform.widget.form.FormField;
import nd.sdp.elearning.autoform.widget.form.FormFieldView;

import rx.Subscriber;

/**
 * One form: loads its fields from the form service, shows them with the data given, and sends the
 * values when every required field is filled; the activity then gets the data id.
 */
public class FormFragment extends BackHandledFragment {

    /** The activity that shows the forms: told each form's data id once it is sent. */
    public interface IFormCallBack {
        void updateDataId(String dataId, int currentIndex);
    }

    private static final String ARG_INDEX = "index";
    private static final String ARG_FORM_ID = "form_id";
    private static final String ARG_DATA_ID = "data_id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TIP = "tip";
    private static final String ARG_DATA = "data";
    private static final String ARG_BUTTON_STYLE = "button_style";
    /**
     * A button_style of "0" puts the button inside the scrolling list. Any other value, or none,
     * uses the fixed button.
     */
    private static final String BUTTON_SCROLL = "0";

    private final List<FormField> fields = new ArrayList<>();
    private TextView tvState;
    private TextView tvTitle;
    private LinearLayout fieldList;
    private Button submit;
    private boolean leaving;

    public static FormFragment getInstance(int index, String formId, String dataId, String title, String tip,
                                           String data, String buttonStyle) {
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putString(ARG_FORM_ID, formId);
        args.putString(ARG_DATA_ID, dataId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TIP, tip);
        args.putString(ARG_DATA, data);
        args.putString(ARG_BUTTON_STYLE, buttonStyle);
        FormFragment fragment = new FormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.autoform_fragment_form, container, false);
        // A clickable root takes all touches, so none fall through to views beneath this fragment.
        root.setClickable(true);
        tvState = (TextView) root.findViewById(R.id.tv_form_state);
        tvTitle = (TextView) root.findViewById(R.id.tv_form_title);
        fieldList = (LinearLayout) root.findViewById(R.id.ll_form_fields);
        String tip = getArguments().getString(ARG_TIP);
        TextView tvTip = (TextView) root.findViewById(R.id.tv_form_tip);
        tvTip.setText(tip);
        tvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        boolean scroll = BUTTON_SCROLL.equals(getArguments().getString(ARG_BUTTON_STYLE));
        // Both buttons are in the layout, and the one not chosen is hidden.
        root.findViewById(scroll ? R.id.btn_form_submit_fixed : R.id.btn_form_submit).setVisibility(View.GONE);
        submit = (Button) root.findViewById(scroll ? R.id.btn_form_submit : R.id.btn_form_submit_fixed);
        // Disabled until show() has the fields, so nothing is sent before the form loads.
        submit.setEnabled(false);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        load();
        return root;
    }

    private void load() {
        tvState.setText(R.string.autoform_loading);
        tvState.setVisibility(View.VISIBLE);
        // The activity must be a BaseRxActivity. For submit it must also implement IFormCallBack.
        Bundle args = getArguments();
        ((BaseRxActivity) getActivity()).bind(FormService.getForm(args.getString(ARG_FORM_ID), args.getString(ARG_DATA)))
                .subscribe(new Subscriber<Form>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The state text stays visible with the failure message, and the submit
                        // button stays disabled.
                        tvState.setText(R.string.autoform_load_fail);
                    }

                    @Override
                    public void onNext(Form form) {
                        show(form);
                    }
                });
    }

    private void show(Form form) {
        tvState.setVisibility(View.GONE);
        String title = getArguments().getString(ARG_TITLE);
        tvTitle.setText(TextUtils.isEmpty(title) ? form.getTitle() : title);
        // Cleared first so that showing a form again doesn't double its fields.
        fields.clear();
        fieldList.removeAllViews();
        for (FormField field : form.getFields() == null ? new ArrayList<FormField>() : form.getFields()) {
            field.setFocusListener(new FormField.FocusListener() {
                @Override
                public void onFocus(FormField f) {
                    // Records the field that waits for a page's result, through FormService's
                    // focus field.
                    FormService.setFocusFormField(f);
                }
            });
            FormFieldView view = FormFieldView.create(getActivity(), field);
            // A field without a view is left out of fields, so it is neither checked nor sent.
            if (view != null) {
                fields.add(field);
                fieldList.addView(view);
            }
        }
        submit.setEnabled(true);
    }

    /** A required field left empty shows its message and nothing is sent. */
    private void submit() {
        FormField empty = FormService.findEmptyRequired(fields);
        if (empty != null) {
            // The field's own message wins. Otherwise the required text is shown with the field's
            // label.
            ToastUtil.showShort(TextUtils.isEmpty(empty.getMessage())
                    ? getString(R.string.autoform_required, empty.getLabel()) : empty.getMessage());
            return;
        }
        // Disabled while sending so a second tap can't send twice. It is enabled again only on
        // error.
        submit.setEnabled(false);
        Bundle args = getArguments();
        ((BaseRxActivity) getActivity()).bind(FormService.submit(args.getString(ARG_FORM_ID), args.getString(ARG_DATA_ID),
                args.getString(ARG_DATA), fields))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        submit.setEnabled(true);
                        ToastUtil.showShort(R.string.autoform_submit_fail);
                    }

                    @Override
                    public void onNext(String dataId) {
                        for (FormField field : fields) {
                            field.keepOriginValue();
                        }
                        ToastUtil.showShort(R.string.autoform_submit_success);
                        ((IFormCallBack) getActivity()).updateDataId(dataId, getArguments().getInt(ARG_INDEX));
                    }
                });
    }

    /** Asks before leaving a form whose values the user changed. */
    @Override
    public boolean onBackPressed() {
        // Set by the dialog's confirm, so the back that follows goes to the activity without
        // asking again.
        if (leaving) {
            return false;
        }
        for (FormField field : fields) {
            // One changed field is enough. The dialog is shown once, not once per field.
            if (field.isChanged()) {
                CommonDialog.get(getActivity(), null, getString(R.string.autoform_leave_tip), new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        leaving = true;
                        getActivity().onBackPressed();
                    }
                }).show();
                // Back is consumed while the user decides. Cancel leaves the form open.
                return true;
            }
        }
        return false;
    }
}
