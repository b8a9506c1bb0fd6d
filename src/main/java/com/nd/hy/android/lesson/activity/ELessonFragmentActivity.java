package com.nd.hy.android.lesson.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the lesson's single-page activities: shows the fragment that getFragment gives, with
 * the activity's extras as its arguments (and closes when there is none to show).
 */
public abstract class ELessonFragmentActivity extends AppCompatActivity {

    protected abstract Fragment getFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, and there is no layout file to give one.
        container.setId(View.generateViewId());
        setContentView(container);
        // After a restore the fragment manager re-adds the earlier fragment itself; adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = getFragment();
            if (fragment == null) {
                finish();
                return;
            }
            // Arguments that a subclass already set are kept; the extras are used only when there
            // are none.
            if (fragment.getArguments() == null) {
                fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }
}
