/*
 * Provides a test screen that launches MultFormActivity from typed values. Both click handlers
 * first turn the environment field into a number, which picks an AppConfig environment, then call
 * BizClient.invalid and start MultFormActivity. The tv_cxy handler passes every text field, while
 * the tv_date handler passes only the form ids, with a fixed tip, a fixed button style and another
 * request code. onActivityResult forwards results to the focused form field in the same way as
 * MultFormActivity.
 */
package nd.sdp.elearning.autoform.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;

import java.util.ArrayList;

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.elearning.autoform.base.AppConfig;
import nd.sdp.elearning.autoform.base.BizClient;
import nd.sdp.elearning.autoform.service.FormService;
import nd.sdp.elearning.autoform.widget.form.FormField;

/**
 * These fields stay null until ButterKnife.bind runs in onCreate.
 */
public class TestActivity extends BaseRxActivity {
    @BindView(R.id.tv_city)
    EditText mTvCity;
    @BindView(R.id.tv_list_picker)
    EditText mTvListPicker;
    @BindView(R.id.tv_title)
    EditText tv_title;
    @BindView(R.id.tv_tip)
    EditText tv_tip;
    @BindView(R.id.tv_en)
    EditText tv_en;
    @BindView(R.id.tv_cxy)
    TextView tvCxy;
    @BindView(R.id.tv_env)
    EditText tv_env;

    public TestActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autoform_activity_test);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        // Prefills the form id field with one fixed id, so the first button works without typing.
        mTvCity.setText("fe32dd3a-b8df-43ce-be5a-3db361b7f8c7");
        tvCxy.setOnClickListener(new View.OnClickListener() {
            {
                // The same never-taken branch as the constructor's, placed in the listener's
                // instance initializer.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                int column;
                try {
                    // Empty or non-numeric text makes Integer.valueOf throw, which maps to 0; for
                    // example "2" selects TEST and "x" leaves the configuration as it is.
                    column = Integer.valueOf(tv_env.getText().toString());
                } catch (NumberFormatException e) {
                    column = 0;
                }
                // Only 1, 2, 5, 8 and 9 select an environment; other numbers and empty or
                // non-numeric text leave the current configuration unchanged.
                switch (column) {
                    case 1:
                        AppConfig.init(ENV_TYPE.DEV, TestActivity.this);
                        break;
                    case 2:
                        AppConfig.init(ENV_TYPE.TEST, TestActivity.this);
                        break;
                    case 5:
                        AppConfig.init(ENV_TYPE.PRE_FORMAL, TestActivity.this);
                        break;
                    case 8:
                        AppConfig.init(ENV_TYPE.FORMAL, TestActivity.this);
                        break;
                    case 9:
                        AppConfig.init(ENV_TYPE.FORMAL_B, TestActivity.this);
                        break;
                }
                // Runs on every click, whether or not an environment was selected above.
                BizClient.invalid();
                // Maps the city field to comma-separated form ids, the list picker to the data id,
                // title and tip fields to comma lists, and the trimmed tv_en text to the single
                // data entry, with no button style and request code 1.
                MultFormActivity.start(TestActivity.this, String.valueOf(mTvCity.getText()), String.valueOf(mTvListPicker.getText()), String.valueOf(tv_title.getText()), String.valueOf(tv_tip.getText()), String.valueOf(tv_en.getText().toString().trim()), null, 1);
            }
        });

        LinearLayout lay = (LinearLayout) findViewById(R.id.container);

        findViewById(R.id.tv_date).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                int column;
                try {
                    // Parses the environment the same way as the tv_cxy handler, so the same
                    // numbers select the same environments.
                    column = Integer.valueOf(tv_env.getText().toString());
                } catch (NumberFormatException e) {
                    column = 0;
                }
                switch (column) {
                    case 1:
                        AppConfig.init(ENV_TYPE.DEV, TestActivity.this);
                        break;
                    case 2:
                        AppConfig.init(ENV_TYPE.TEST, TestActivity.this);
                        break;
                    case 5:
                        AppConfig.init(ENV_TYPE.PRE_FORMAL, TestActivity.this);
                        break;
                    case 8:
                        AppConfig.init(ENV_TYPE.FORMAL, TestActivity.this);
                        break;
                    case 9:
                        AppConfig.init(ENV_TYPE.FORMAL_B, TestActivity.this);
                        break;
                }
                BizClient.invalid();
                ArrayList<String> formArray = new ArrayList<String>() {{
                    add("296c7e62-1bb7-4557-a519-fb8d92a77874");//搜索
                    add("aef39eb9-7be3-4669-a9d4-84ba4b7d8645");//枚举和link验证完毕
                    add("fe32dd3a-b8df-43ce-be5a-3db361b7f8c7");//全类型
                }};

                ArrayList<String> titleArray = new ArrayList<String>();
                ArrayList<String> tipArray = new ArrayList<String>();
                ArrayList<String> buttonStyleArray = new ArrayList<String>();

                // Empty strings turn into null lists, so only the form ids, the tip "你好" for the
                // first form and button style "1" for the first form reach MultFormActivity, which
                // returns its result with request code 323.
                MultFormActivity.start(TestActivity.this, String.valueOf(mTvCity.getText()), "", "", "你好", "", "1", 323);

            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Receives results of activities that a form field launched with this activity as host,
        // and hands them to that field as MultFormActivity does.
        final FormField focus = FormService.getFocusFormField();
        if (focus != null && focus.getView() != null) {
            focus.getView().onResult(requestCode, resultCode, data);
            FormService.clearFocusFormField();
        }

    }
}
