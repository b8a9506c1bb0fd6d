/*
 * Shows a rename prompt for one netdisk entry and reports the chosen name to the hosting activity.
 * newInstance stores the entry, the sibling names and the folder flag in the arguments, and
 * onCreate reads them back; for files it splits off the extension so that only the base name is
 * edited. onCreateDialog builds the input dialog, whose input callback enables OK for a non-empty,
 * valid, changed and unused name. onPositive hands the new and old full names to the activity,
 * which onAttach requires to implement CallBack.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.utils.NameCheck;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class RenameDialog extends DialogFragment {
    private static final String TAG = "RenameDialog";
    private static final String KEY_DENTRY = "key_dentry";
    private static final String KEY_NAMES = "key_names";
    private static final String KEY_IS_DIR = "key_is_dir";
    private CallBack mCallBack;
    private String mCurrentName;
    /**
     * Extension split off a file name in onCreate and appended back to every name built from the
     * edited base; it stays empty for folders and for names whose only dot is the first character.
     */
    private String mExt;
    /**
     * Full names of existing entries, extensions included, matched against the typed base name
     * plus mExt.
     */
    private ArrayList<String> mAlreadyCreatedNames;
    private NetDiskDentry mDentry;
    private boolean mIsDir;

    public RenameDialog() {
        mExt = "";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RenameDialog newInstance(NetDiskDentry pDentry, ArrayList<String> pTheSameNames, boolean pIsDir) {
        // Rejects a missing entry, a blank name or a null list at creation, because onCreate and
        // the input check use all three without null tests.
        if (pDentry == null || TextUtils.isEmpty(pDentry.getName()) || pTheSameNames == null) {
            throw new IllegalArgumentException();
        }

        RenameDialog renameDialog = new RenameDialog();
        // Kept in the arguments, so a dialog that the system recreates has them too.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DENTRY, pDentry);
        bundle.putStringArrayList(KEY_NAMES, pTheSameNames);
        bundle.putBoolean(KEY_IS_DIR, pIsDir);
        renameDialog.setArguments(bundle);
        return renameDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //默认禁用确定按钮
        MaterialDialog dialog = (MaterialDialog) getDialog();
        MDButton shareButton = dialog.getActionButton(DialogAction.POSITIVE);
        shareButton.setEnabled(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity host can receive the result; any other activity fails when the fragment
        // attaches instead of when OK is pressed.
        if (activity instanceof RenameDialog.CallBack) {
            mCallBack = (RenameDialog.CallBack) activity;
        } else {
            throw new IllegalArgumentException("must implements CallBack interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDentry((NetDiskDentry) getArguments().getParcelable(KEY_DENTRY));
        setCurrentName(mDentry.getName());
        setAlreadyCreatedNames(getArguments().getStringArrayList(KEY_NAMES));
        setIsDir(getArguments().getBoolean(KEY_IS_DIR));
        // dotIndex > 0 keeps a name like ".profile" whole. Example: "report.v2.pdf" gives dotIndex
        // 9, base name "report.v2", and the extension returned by FileUtil.fileExt.
        int dotIndex = mCurrentName.lastIndexOf(".");
        if (dotIndex > 0 && !mIsDir) {
            mExt = FileUtil.fileExt(mCurrentName);
            mCurrentName = mCurrentName.substring(0, dotIndex);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The input limit is 100 minus the extension length, so with a 4-character extension the
        // base name may have at most 96 characters. The field starts empty with the old base name
        // as its hint, and alwaysCallInputCallback makes onInput run on each edit instead of only
        // on submit.
        return new MaterialDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme))
                .title(R.string.netdisk_rename)
                .content(R.string.netdisk_type_new_name)
                .inputRange(0, 100 - mExt.length())
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .input(mCurrentName, "", false,
                        new MaterialDialog.InputCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onInput(MaterialDialog pDialog, CharSequence pCharSequence) {
                                MDButton shareButton = pDialog.getActionButton(DialogAction.POSITIVE);

                                // Empty input disables OK and shows no error message.
                                if (TextUtils.isEmpty(pCharSequence)) {
                                    shareButton.setEnabled(false);
                                } else {
                                    // 检查长度
                                    EditText editText = pDialog.getInputEditText();
                                    String name = editText.getText().toString();
                                    // At 100 or more characters, counting the extension, the
                                    // validity checks below are skipped and the button's enabled
                                    // state is left as it was; only surrounding whitespace is
                                    // stripped, with the cursor moved to the end.
                                    if ((name + mExt).length() >= 100) {
                                        String trimName = name.trim();
                                        // The field is rewritten only when trimming changed the
                                        // text, so the text is not reset on every call.
                                        if (!trimName.equals(name)) {
                                            editText.setText(trimName);
                                            editText.setSelection(trimName.length());
                                        }
                                    } else {
                                        String errorMsg = "";
                                        boolean illegalCharacter = NameCheck.isError(pCharSequence);
                                        boolean nameNotChange = mCurrentName.equals(pCharSequence.toString());
                                        // The duplicate test is an exact, case-sensitive match:
                                        // typing "a" for a file looks up "a" plus mExt in the
                                        // sibling list.
                                        boolean contains = mAlreadyCreatedNames.contains(pCharSequence.toString() + mExt);
                                        Log.d(TAG, "onInput mCurrentName: " + mCurrentName + " pCharSequence: " + pCharSequence);
                                        Log.d(TAG, "onInput illegalCharacter: " + illegalCharacter +  " nameNotChange: " + nameNotChange + " contains: " + contains);
                                        shareButton.setEnabled(!illegalCharacter && !nameNotChange && !contains);
                                        // When several checks fail, only the first message in this
                                        // order is shown: illegal characters, unchanged name,
                                        // existing name.
                                        if (illegalCharacter) {
                                            errorMsg = getString(R.string.netdisk_folder_name_error);
                                        } else if (nameNotChange) {
                                            errorMsg = getString(R.string.netdisk_name_does_not_change);
                                        } else if (contains) {
                                            errorMsg = getString(R.string.netdisk_already_created_files);
                                        }
                                        // Setting a null error clears a message left from an
                                        // earlier edit.
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            pDialog.getInputEditText().setError(errorMsg);
                                        } else {
                                            pDialog.getInputEditText().setError(null);
                                        }
                                    }
                                }
                            }
                        })
                .callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog pDialog) {
                        super.onPositive(pDialog);
                        mCallBack.setNewName(mDentry, pDialog.getInputEditText().getText().toString().trim() + mExt,
                                mCurrentName + mExt);
                    }
                })
                .alwaysCallInputCallback()
                .show();
    }

    public void setAlreadyCreatedNames(ArrayList<String> alreadyCreatedNames) {
        mAlreadyCreatedNames = alreadyCreatedNames;
    }

    public void setCurrentName(String currentName) {
        mCurrentName = currentName;
    }

    public void setDentry(NetDiskDentry dentry) {
        this.mDentry = dentry;
    }

    public void setIsDir(boolean isDir) {
        this.mIsDir = isDir;
    }

    /**
     * Implemented by the host activity; both names it receives are full names, extension included.
     */
    public interface CallBack {
        void setNewName(NetDiskDentry pDentry, String pNewName, String pOldName);
    }
}
