package com.nd.sdp.transaction.ui.activity;

import android.view.MenuItem;
import android.widget.Toast;

/**
 * A transaction screen that is its presenter's view: the toolbar's up arrow goes back, and
 * toast(...) shows a short message.
 */
public class BackActivity extends BaseActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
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
