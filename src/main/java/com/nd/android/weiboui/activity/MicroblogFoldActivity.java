package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.FoldMicroblogListFragment;
import com.nd.app.factory.ap1538287635133.R;

/** The folded microblogs of "microblog_fold_info" in "microblogScope" (FoldMicroblogListFragment). */
public class MicroblogFoldActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_fragment_page);
        // Only on the first creation. After a recreation the fragment manager restores the list,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
            // Both extras may be absent; they go to the fragment as they are.
            MicroblogFoldInfo foldInfo = (MicroblogFoldInfo) getIntent().getSerializableExtra("microblog_fold_info");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.weibo_lists_fragment, FoldMicroblogListFragment.newInstance(scope, foldInfo))
                    .commit();
        }
    }
}
