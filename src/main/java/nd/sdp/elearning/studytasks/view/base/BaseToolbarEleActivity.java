/*
 * Adds a toolbar to BaseActivity. After the base creation step, it looks up the view given by
 * getToolbarId, which subclasses may override, and sets it as the support action bar when found.
 * setClickNavigationToFinish makes the navigation icon finish the activity and needs that toolbar
 * to exist.
 */
package nd.sdp.elearning.studytasks.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;

public abstract class BaseToolbarEleActivity extends BaseActivity {

    protected Toolbar mToolbar;

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        super.onBaseCreate(state);
        mToolbar = (Toolbar) findViewById(getToolbarId(), Toolbar.class);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected int getToolbarId() {
        return R.id.tb_common;
    }

    protected void setClickNavigationToFinish() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
