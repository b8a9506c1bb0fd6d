package com.nd.ele.android.exp.ability.vp.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareActivity;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareConfig;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * The "Ability" tab of the exam player's sample list: an ability exam id and a button that opens
 * its prepare page.
 */
public class AbilitySampleListFragment extends BaseCoreFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_id;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Final so that the click listener can read the field's text when tapped.
        final EditText etId = findView(R.id.et_sample_id);
        Button btnOpen = findView(R.id.btn_sample_open);
        // The shared sample layout's button gets this tab's label.
        btnOpen.setText(R.string.ele_exp_ability_prepare);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at each tap and passed as typed, without trimming.
                AbilityPrepareActivity.launch(v.getContext(), new AbilityPrepareConfig.Builder()
                        .setAbilityExamId(etId.getText().toString()).build());
            }
        });
    }
}
