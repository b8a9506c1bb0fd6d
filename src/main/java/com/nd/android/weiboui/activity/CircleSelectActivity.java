package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.ScopeHelper;
import com.nd.android.weiboui.utils.common.ToastHelper2;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the scopes a post goes to: the personal scope and, when "params_is_need_circle", the
 * square's scopes, those of "selected_scopes" checked. OK returns the checked ones as
 * "selected_scopes" with the "param_permission"/"param_permission_id" it was given; none checked
 * is refused unless "prrams_is_can_result_null".
 */
public class CircleSelectActivity extends Activity {

    private final List<MicroblogScope> scopes = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_list_page);
        ((TextView) findViewById(R.id.weibo_lists_title)).setText(R.string.weibo_lists_circle_title);
        MicroblogScope personal = ScopeHelper.getPersonalScope();
        personal.scopeName = ScopeHelper.getPersonalScopeName(this);
        scopes.add(personal);
        if (getIntent().getBooleanExtra("params_is_need_circle", false)) {
            scopes.addAll(SquareMenuManager.INSTANCE.getSquareItemList());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        for (MicroblogScope scope : scopes) {
            adapter.add(TextUtils.isEmpty(scope.scopeName) ? getString(R.string.weibo_lists_personal_scope) : scope.scopeName);
        }
        list = (ListView) findViewById(R.id.weibo_lists_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(adapter);
        @SuppressWarnings("unchecked")
        List<MicroblogScope> selected = (List<MicroblogScope>) getIntent().getSerializableExtra("selected_scopes");
        for (int i = 0; selected != null && i < scopes.size(); i++) {
            for (MicroblogScope s : selected) {
                if (TextUtils.equals(s.scopeType, scopes.get(i).scopeType) && TextUtils.equals(s.scopeId, scopes.get(i).scopeId)) {
                    list.setItemChecked(i, true);
                }
            }
        }
        View confirm = findViewById(R.id.weibo_lists_confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        ArrayList<MicroblogScope> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < scopes.size(); i++) {
            if (checked.get(i)) {
                picked.add(scopes.get(i));
            }
        }
        if (picked.isEmpty() && !getIntent().getBooleanExtra("prrams_is_can_result_null", false)) {
            ToastHelper2.show(this, R.string.weibo_lists_circle_none);
            return;
        }
        Intent data = new Intent();
        data.putExtra("selected_scopes", picked);
        data.putExtra("param_permission", getIntent().getIntExtra("param_permission", 0));
        data.putExtra("param_permission_id", getIntent().getSerializableExtra("param_permission_id"));
        setResult(RESULT_OK, data);
        finish();
    }
}
