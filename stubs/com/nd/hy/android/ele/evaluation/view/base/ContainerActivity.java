// Stand-in for the ele evaluation library's ContainerActivity (outside code): an activity that
// hosts the fragment registered for a MenuFragmentTag, giving it the caller's bundle as arguments.
// The evaluation pages themselves are outside code: a host registers them with registerFragment;
// with nothing registered for the tag the activity closes at once.
package com.nd.hy.android.ele.evaluation.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class ContainerActivity extends FragmentActivity {
    private static final String EXTRA_TAG = "com.nd.hy.android.ele.evaluation.tag";
    private static final String EXTRA_ARGS = "com.nd.hy.android.ele.evaluation.args";
    private static final Map<MenuFragmentTag, Class<? extends Fragment>> FRAGMENTS =
            new EnumMap<MenuFragmentTag, Class<? extends Fragment>>(MenuFragmentTag.class);

    public static synchronized void registerFragment(MenuFragmentTag tag, Class<? extends Fragment> fragmentClass) {
        FRAGMENTS.put(tag, fragmentClass);
    }

    public static void start(Context context, MenuFragmentTag tag, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(EXTRA_TAG, tag.name());
        intent.putExtra(EXTRA_ARGS, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        String tagName = getIntent().getStringExtra(EXTRA_TAG);
        Class<? extends Fragment> fragmentClass;
        synchronized (ContainerActivity.class) {
            fragmentClass = tagName == null ? null : FRAGMENTS.get(MenuFragmentTag.valueOf(tagName));
        }
        if (fragmentClass == null) {
            Log.w("ContainerActivity", "no page registered for " + tagName);
            finish();
            return;
        }
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(),
                getIntent().getBundleExtra(EXTRA_ARGS));
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }
}
