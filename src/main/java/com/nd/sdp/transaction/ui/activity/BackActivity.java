package com.nd.sdp.transaction.ui.activity;

import android.view.MenuItem;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;

/**
 * A transaction screen that is its presenter's view: the toolbar's up arrow goes back, and
 * toast(...) shows a short message.
 */
public class BackActivity extends BaseActivity {

    /** The fragment container layout; the toolbar is the action bar, with the title (0: none) and an up arrow. */
    protected void setContainerContent(int titleRes) {
        setContentView(R.layout.transaction_activity_fragment_container);
        // initToolbar makes the toolbar the action bar, so it must run before getSupportActionBar.
        // Before that, getSupportActionBar may return null.
        initToolbar();
        if (getSupportActionBar() != null) {
            if (titleRes != 0) {
                getSupportActionBar().setTitle(titleRes);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key: it returns to the previous screen, not to a
            // declared parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
