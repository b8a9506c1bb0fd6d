package com.nd.sdf.activityui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.di.component.ActCmp;

// The activity module's BaseActivity: hands the shared
// component to setupComponent before the subclass builds its views.
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass's onCreate goes on past super, so fields are injected before
        // views are built.
        setupComponent(Dagger.instance.actCmp());
    }

    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }
}
