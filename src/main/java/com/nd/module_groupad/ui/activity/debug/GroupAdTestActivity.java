package com.nd.module_groupad.ui.activity.debug;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.GroupAdComponent;
import com.nd.module_groupad.ui.util.ToastUtils2;
import com.nd.module_groupad.ui.widget.Banner.GroupAdViewContainer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A page for trying the component (page groupad_ad_test): opens a group's ad list or the user's
 * own ads through the component's pages, and shows the ad view that the component hands out for a
 * group by event (groupad_event_ad_view_ex), as a chat page would.
 */
public class GroupAdTestActivity extends AppCompatActivity {

    private EditText mGidView;
    private FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupad_activity_test);
        setTitle(R.string.groupad_title_test);
        mGidView = (EditText) findViewById(R.id.groupad_test_et_gid);
        mContainer = (FrameLayout) findViewById(R.id.groupad_test_container);
        findViewById(R.id.groupad_test_btn_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gid = gid();
                if (gid != null) {
                    AppFactory.instance().goPage(GroupAdTestActivity.this,
                            "cmp://" + GroupAdComponent.GROUP_AD_COMPONENT_ID + "/groupad_main_page?gid=" + gid);
                }
            }
        });
        findViewById(R.id.groupad_test_btn_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(GroupAdTestActivity.this,
                        "cmp://" + GroupAdComponent.GROUP_AD_COMPONENT_ID + "/groupad_ad_list");
            }
        });
        findViewById(R.id.groupad_test_btn_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdView();
            }
        });
    }

    private String gid() {
        String gid = mGidView.getText().toString().trim();
        if (TextUtils.isEmpty(gid)) {
            ToastUtils2.showToast(this, R.string.groupad_test_input_gid);
            return null;
        }
        return gid;
    }

    private void showAdView() {
        String gid = gid();
        if (gid == null) {
            return;
        }
        MapScriptable params = new MapScriptable();
        params.put("gid", gid);
        MapScriptable[] results = AppFactory.instance().triggerEventSync(this,
                GroupAdComponent.EVENT_GET_GROUPAD_AD_VIEW_EX, params);
        mContainer.removeAllViews();
        Object view = results != null && results.length > 0 && results[0] != null ? results[0].get("groupad_view") : null;
        if (view instanceof View) {
            mContainer.addView((View) view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (view instanceof GroupAdViewContainer) {
                ((GroupAdViewContainer) view).applyAD();
            }
        } else {
            ToastUtils2.showToast(this, R.string.groupad_test_no_ad_view);
        }
    }
}
