package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListFragment;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;

/**
 * The square: the timeline of the scope that the extra "microblogScope" names (all when absent),
 * with a button that opens the compose page for that scope. The other timeline pages (a user's
 * home page, a day's moods, a scope's page) are this page with their own list, title and button.
 */
public class MicroblogMainActivity extends FragmentActivity {

    protected MicroblogScope scope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_page);
        // Read before the title is set and before the list is made, because getPageTitle and
        // createList (and subclass versions) read it. It stays null when the extra is absent.
        scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        ((TextView) findViewById(R.id.weibo_page_title)).setText(getPageTitle());
        Button compose = (Button) findViewById(R.id.weibo_page_action);
        compose.setText(R.string.weibo_main_compose);
        compose.setVisibility(isComposable() ? View.VISIBLE : View.GONE);
        compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompose();
            }
        });
        // Only on a fresh start. After recreation the fragment manager restores the list fragment,
        // and adding another would put a second list in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.weibo_page_content, createList()).commit();
        }
    }

    /**
     * The other timeline pages override this to supply their own list. It is called at most once
     * per fresh start.
     */
    protected Fragment createList() {
        return MicroblogListFragment.newInstance(new ViewConfig(), scope, 0, 0, null, null);
    }

    /**
     * Falls back to the square's title when there is no scope or its name is null or empty.
     */
    protected CharSequence getPageTitle() {
        return scope != null && !TextUtils.isEmpty(scope.scopeName) ? scope.scopeName : getString(R.string.weibo_main_title);
    }

    protected boolean isComposable() {
        return true;
    }

    protected void onCompose() {
        WeiboActivityUtils.openCompose(this, null, scope);
    }
}
