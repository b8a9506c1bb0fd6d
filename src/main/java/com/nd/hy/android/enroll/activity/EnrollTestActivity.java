package com.nd.hy.android.enroll.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The component's test page (enrolltest): for a unit id typed in, it asks the component's events
 * for the enrolment info and the enrolment bar, as a host page does, and opens the enrolment page.
 */
public class EnrollTestActivity extends FragmentActivity {

    private EditText mUnitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_enroll_activity_test);
        mUnitId = (EditText) findViewById(R.id.e_enroll_test_unit_id);
        findViewById(R.id.e_enroll_test_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnrollViews();
            }
        });
        findViewById(R.id.e_enroll_test_enroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the enrolment page by its component address. The unit id is appended
                // to the query exactly as typed, after trimming.
                AppFactory.instance().goPage(EnrollTestActivity.this, "cmp://"
                        + EnrollLaunchUtil.VALUE_ENROLL_COMPONENT_ID + "/" + EnrollLaunchUtil.PAGE_NAME_ENROLL
                        + "?unit_id=" + mUnitId.getText().toString().trim());
            }
        });
    }

    /**
     * First asks synchronously for the info fragment. Each result that holds a Fragment replaces
     * the info container, so when there are several results the last one stays. The same param,
     * extended with this page and the bar container's id, then asks for the bar through the
     * asynchronous event.
     */
    private void showEnrollViews() {
        MapScriptable param = new MapScriptable();
        param.put(EnrollLaunchUtil.KEY_ELENROLL_UNIT_ID, mUnitId.getText().toString().trim());
        param.put(EnrollLaunchUtil.KEY_ELENROLL_TARGET_HASHCODE, hashCode());
        MapScriptable[] results = AppFactory.instance().getIApfEvent()
                .triggerEventSync(this, EnrollLaunchUtil.ELENROLL_ADD_ENROLL_INFO, param);
        if (results != null) {
            for (MapScriptable result : results) {
                Object fragment = result == null ? null : result.get(EnrollLaunchUtil.KEY_RESULT_FRAGMENT);
                if (fragment instanceof Fragment) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.e_enroll_test_info, (Fragment) fragment).commit();
                }
            }
        }
        // These are added after the synchronous event, so the info event received only the unit id
        // and the hash code.
        param.put(EnrollLaunchUtil.KEY_ELENROLL_CONTAINER, this);
        param.put(EnrollLaunchUtil.KEY_ELENROLL_CONTAINER_ID, R.id.e_enroll_test_bar);
        AppFactory.instance().triggerEvent(this, EnrollLaunchUtil.ELENROLL_ADD_ENROLL_WHOLE, param);
    }
}
