package nd.sdp.elearning.feedback.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.elearning.autoform.view.FormFragment;
import nd.sdp.elearning.feedback.model.FeedbackTemplate;
import nd.sdp.elearning.feedback.service.FeedbackService;
import nd.sdp.elearning.feedback.util.ToastUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * The feedback page: loads the feedback template (by id or by code), shows its title and
 * description and its form, with the data given; a sent form thanks the user and closes the page.
 */
public class FeedbackActivity extends BaseRxActivity implements FormFragment.IFormCallBack {

    private static final String KEY_ID = "feedback_id";
    private static final String KEY_DATA = "feedback_data";
    private static final String KEY_BY_ID = "feedback_by_id";

    private TextView tvState;

    /** @param id the template's id when byID, else its code */
    public static void start(Context context, String id, String data, boolean byID) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_DATA, data);
        intent.putExtra(KEY_BY_ID, byID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        tvState = (TextView) findViewById(R.id.tv_feedback_state);
        String id = getIntent().getStringExtra(KEY_ID);
        if (TextUtils.isEmpty(id)) {
            tvState.setText(R.string.feedback_no_template);
            return;
        }
        Observable<FeedbackTemplate> template = getIntent().getBooleanExtra(KEY_BY_ID, true)
                ? FeedbackService.getTemplate(id) : FeedbackService.getTemplateByCode(id);
        bind(template).subscribe(new Subscriber<FeedbackTemplate>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                tvState.setText(R.string.feedback_load_fail);
            }

            @Override
            public void onNext(FeedbackTemplate t) {
                show(t);
            }
        });
    }

    private void show(FeedbackTemplate template) {
        tvState.setVisibility(View.GONE);
        setTitle(template.getTitle());
        TextView description = (TextView) findViewById(R.id.tv_feedback_description);
        description.setText(template.getDescription());
        getSupportFragmentManager().beginTransaction().replace(R.id.feedback_form,
                FormFragment.getInstance(0, template.getFormId(), null, template.getTitle(), null,
                        getIntent().getStringExtra(KEY_DATA), "0")).commitAllowingStateLoss();
    }

    @Override
    public void updateDataId(String dataId, int currentIndex) {
        ToastUtil.showShort(R.string.feedback_thanks);
        finish();
    }
}
