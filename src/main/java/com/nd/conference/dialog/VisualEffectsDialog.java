package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.conference.presenter.impl.ConfSocialCmdPresenter;

/**
 * 会议互动效果选择框：鲜花、鼓掌、鸡蛋、倒计时、着急，选中后发给参会人
 */
public class VisualEffectsDialog extends Dialog implements View.OnClickListener {

    /**
     * EFFECT_VIEWS[i] sends EFFECTS[i], so the two arrays must keep the same length and order.
     */
    private static final int[] EFFECT_VIEWS = {R.id.conf_effect_flower, R.id.conf_effect_applause,
            R.id.conf_effect_egg, R.id.conf_effect_count, R.id.conf_effect_hurry};
    private static final int[] EFFECTS = {ABSFloatAnimationLayout.ANIMATION_FLOWER,
            ABSFloatAnimationLayout.ANIMATION_APPLAUSE, ABSFloatAnimationLayout.ANIMATION_EGG,
            ABSFloatAnimationLayout.ANIMATION_COUNT, ABSFloatAnimationLayout.ANIMATION_HURRY};

    private final ConfSocialCmdPresenter mPresenter;

    public VisualEffectsDialog(Context context, ConfSocialCmdPresenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.conf_vc_effects);
        // The views exist only once onCreate has run, which happens when the dialog is first
        // shown.
        setContentView(R.layout.conf_dialog_visual_effects);
        for (int id : EFFECT_VIEWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on a view not in the list sends nothing but still closes the dialog.
        for (int i = 0; i < EFFECT_VIEWS.length; i++) {
            if (v.getId() == EFFECT_VIEWS[i]) {
                mPresenter.sendSocialCmd(EFFECTS[i]);
                break;
            }
        }
        dismiss();
    }
}
