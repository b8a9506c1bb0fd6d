package com.nd.ele.android.exp.main.base;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.view.base.BaseEleCompatActivity;

/**
 * Base of the exam player's own test pages (the sample entry and list): the page's layout, and
 * its views by id as the type that the caller uses.
 */
public abstract class MainBaseCompatActivity extends BaseEleCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
