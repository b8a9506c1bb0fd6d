/*
 * Dialog-themed screen that records a promotion of a given type and mode for a user id and drives
 * the dialogs around that request. onCreate reads the three intent extras, builds a presenter,
 * attaches itself as the view and calls putPromote. The presenter then calls back into the view
 * methods here. Invitation mode shows a loading dialog and, on success, opens the chat page for
 * the user. Cheat mode first asks for confirmation and then runs the request behind the same
 * loading dialog. Every outcome clears the dialogs, and each outcome except an invitation failure
 * or a confirmation answer also finishes the screen.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.component.match.ui.base.BaseActivity;
import com.nd.sdp.component.match.ui.promote_retry.DiaButton;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

public class RecodePromoteActivity extends BaseActivity implements RecodePromoteView{

    private static final String KEY_TYPE = "TYPE";
    public static final String KEY_MODE = "MODE";
    public static final String KEY_UID = "UID";
    /**
     * Fragment tags that let clearDialog find the loading dialog and the confirmation dialog
     * again.
     */
    public static final String TAG_DIA = "tag_dia";
    public static final String TAG_DIA_BUTTON = "tag_dia_button";

    @Inject
    RecodePromotePresenter mPresenter;

    private String mType;
    private String mMode;
    private String mUid;

    public RecodePromoteActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The mode must be "CHEAT" or "INVITATION" for the presenter to act on it; any other value
     * leaves the screen open with no dialog.
     */
    public static void start(Context pContext, String pType, String pMode, String pUid) {
        Intent starter = new Intent(pContext, RecodePromoteActivity.class);
        starter.putExtra(KEY_TYPE, pType);
        starter.putExtra(KEY_MODE, pMode);
        starter.putExtra(KEY_UID, pUid);
        pContext.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra(KEY_TYPE);
        mMode = getIntent().getStringExtra(KEY_MODE);
        mUid = getIntent().getStringExtra(KEY_UID);
        setContentView(R.layout.ndmatchcomponent_activity_recode_promote);
        // The presenter is built directly here, so the injected field is overwritten. The view
        // must be attached before putPromote, which calls back into it at once.
        mPresenter = new RecodePromotePresenter();
        mPresenter.onViewAttach(this);
        mPresenter.putPromote(mType,mMode,mUid);
    }

    @Override
    protected int initThemeRes() {
        return R.style.ndmatchcomponent_Dialog_Activity;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy. The presenter's callbacks check getView() for null, so
        // a late result after this point is dropped.
        mPresenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public void onInvitation() {
        // Clears any earlier dialog first so that a loading dialog and a confirmation dialog are
        // never stacked.
        clearDialog();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        Dia fragment = Dia.newInstance(getString(R.string.ndmatchcomponent_is_loading));
        tr.add(fragment, TAG_DIA);
        tr.commit();
    }

    @Override
    public void onInvitationSuccess() {
        clearDialog();
        // Opens the chat page for mUid through the app's page router, then closes this screen.
        AppFactory.instance().getIApfPage().goPage(this,"cmp://com.nd.social.im/chat?id="+mUid);
        finish();
    }

    @Override
    public void onInvitationFailed(Throwable e) {
        // Error turns the throwable into a user-facing hint; the toast is shown before finish so
        // the message outlives the screen.
        Toast.makeText(this, com.nd.sdp.component.match.util.error.Error.instance().getErrorHint(e), Toast.LENGTH_SHORT).show();
        clearDialog();
        finish();
    }

    @Override
    public void sureCheat() {
        clearDialog();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        String title = getString(R.string.ndmatchcomponent_sure_cheat_title);
        String message = getString(R.string.ndmatchcomponent_sure_cheat_message);
        String positiveButtonText = getString(R.string.ndmatchcomponent_dialog_confirm);
        String negativeButtonText = getString(R.string.ndmatchcomponent_dialog_cancel);
        DiaButton diaButton = DiaButton.newInstance(title,message,positiveButtonText,negativeButtonText);
        diaButton.setCallback(new DiaButton.Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Confirming starts the cheat request; the presenter then calls onCheat, which swaps
            // this dialog for the loading one.
            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                mPresenter.cheat(mType, mMode, mUid);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {
                finish();
            }

            // Left empty on purpose in effect: clearDialog dismisses this dialog, and finishing
            // here would close the screen before the request ends.
            @Override
            public void onDismiss(DialogInterface dialog) {

            }

            // Back press or touching outside cancels the dialog and closes the screen, the same as
            // pressing the negative button.
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        tr.add(diaButton,TAG_DIA_BUTTON);
        tr.commit();
    }

    @Override
    public void onCheat() {
        // Reuses the invitation loading dialog while the cheat request runs.
        onInvitation();
    }

    @Override
    public void onCheatSuccess() {
        clearDialog();
        finish();
    }

    @Override
    public void onCheatFailed(Throwable e) {
        Toast.makeText(this, com.nd.sdp.component.match.util.error.Error.instance().getErrorHint(e), Toast.LENGTH_SHORT).show();
        clearDialog();
        finish();
    }

    /**
     * Dismisses both tagged dialogs if they are present; a tag with no fragment, or a fragment of
     * another type, is skipped.
     */
    private void clearDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentByTag = fm.findFragmentByTag(TAG_DIA);
        if (fragmentByTag instanceof Dia) {
            ((Dia)fragmentByTag).dismiss();
        }
        Fragment fragmentByTag1 = fm.findFragmentByTag(TAG_DIA_BUTTON);
        if (fragmentByTag1 instanceof DiaButton) {
            ((DiaButton)fragmentByTag1).dismiss();
        }
    }
}
