package com.nd.module_groupad.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/** A group ad screen: the action bar's up arrow closes it. */
public class GroupAdBaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the page and goes back to the caller rather than opening a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
