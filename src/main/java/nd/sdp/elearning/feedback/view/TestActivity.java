package nd.sdp.elearning.feedback.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Manual test screen: opens the feedback page for the template code typed in.
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_test);
        final EditText code = (EditText) findViewById(R.id.et_feedback_code);
        findViewById(R.id.btn_feedback_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(TestActivity.this,
                        "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=" + code.getText());
            }
        });
    }
}
