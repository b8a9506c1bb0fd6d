package com.nd.module_redenvelope.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the red envelope pages: an AppCompat activity whose action bar shows a back arrow that
 * closes the page.
 */
public abstract class RedEnvelopeBaseActivity extends AppCompatActivity {

    @Override
    public void onContentChanged() {
        // The action bar exists once the content is set; a page without one gets no back arrow.
        super.onContentChanged();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes the page itself rather than going to a parent page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The view of the content with this id, or null. */
    protected View findView(int id) {
        return findViewById(id);
    }
}
