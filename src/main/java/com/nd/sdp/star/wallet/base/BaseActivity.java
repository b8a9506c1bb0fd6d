package com.nd.sdp.star.wallet.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.star.wallet.utils.AppManager;

/** A wallet screen: its layout under a toolbar with a back button; AppManager knows it while it lives. */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with removeActivity in onDestroy, so AppManager holds the activity only
        // from creation to destruction.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every layout is wrapped under a new toolbar. So setContentView must run before
        // setTitleText or initTitleBar, which use toolbar and would meet null otherwise.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With attachToRoot true, the layout's root is added to the column below the toolbar, not
        // returned on its own.
        LayoutInflater.from(this).inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected void setTitleText(int resId) {
        toolbar.setTitle(resId);
    }

    /** The toolbar's back button closes the screen. */
    protected void initTitleBar() {
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The activity is removed before super.onDestroy, keeping the add and remove around the
        // activity's whole life.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
