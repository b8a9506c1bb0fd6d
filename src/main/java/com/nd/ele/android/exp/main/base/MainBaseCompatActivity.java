package com.nd.ele.android.exp.main.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;

/**
 * Base of the exam player's own test pages (the sample entry and list).
 */
public abstract class MainBaseCompatActivity extends BaseCoreCompatActivity {

    /**
     * Empty, so subclasses that call super here get no set-up from this base.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
