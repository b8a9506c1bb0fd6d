/*
 * Static helpers that show and remove three kinds of dialog fragments in a FragmentActivity: a
 * loading dialog, a general confirm dialog and an activity tips dialog. Each show method builds
 * its dialog and adds it to the activity's support FragmentManager under a tag the caller
 * supplies. The matching hide method looks the fragment up by that same tag and removes it, so
 * callers must reuse the tag they showed with. All commits use commitAllowingStateLoss, so they do
 * not throw when they run after the activity's state has been saved.
 */
package com.nd.sdf.activityui.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.dialog.DialogParam;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.ent.dialog.LoadingDialogFragment;
import com.nd.ent.dialog.LoadingDialogParam;
import com.nd.sdf.activityui.fragment.ext.ActTipsDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Dialog工具
 *
 */
public class DialogUtil {
	/**
	 * Private, so the class is only used through its static methods; the guarded print never runs,
	 * since Boolean.FALSE unboxes to false.
	 */
	private DialogUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * TAG
	 */
	public static final String TAG = "DialogUtil";

	/**
	 * 显示Loading Dialog，细节内部封装
	 *
	 * @param activity Activity
	 * @param dialogTag Dialog的Tag
	 * @param message Loading的提示信息
	 * @param cancelable 是否可取消
	 */
	public static void showLoadingDialog(FragmentActivity activity,
			String dialogTag, String message, boolean cancelable) {
        // Only the message and the cancel flag are set on the builder.
        LoadingDialogParam param = LoadingDialogParam.builder()
                .setMessage(message)
                .setCancelable(cancelable).build();

        LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance(param);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // dismissLoadingDialog needs this tag to find the fragment; showing twice with one tag
        // adds two fragments, and one dismiss removes only the one the lookup finds.
        transaction.add(loadingDialog, dialogTag);
        transaction.commitAllowingStateLoss();
    }

	public static void dismissLoadingDialog(FragmentActivity activity,
			String dialogTag) {
		FragmentManager manager = activity.getSupportFragmentManager();
		// The cast assumes the fragment under this tag is a LoadingDialogFragment; another
		// fragment type under the same tag throws ClassCastException.
		LoadingDialogFragment loadingDialog = (LoadingDialogFragment) manager
				.findFragmentByTag(dialogTag);
		FragmentTransaction transaction = manager.beginTransaction();
		// If no fragment is under the tag, nothing is committed, so a second call does nothing.
		if (loadingDialog != null) {
			transaction.remove(loadingDialog);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 显示确认对话框
	 * 
	 * @param activity Activity
	 * @param tag Dialog的Tag
	 * @param title Title
	 * @param message 内容
	 * @param negativeText 取消按钮文本
	 * @param positiveText 确认按钮文本
	 * @param negativeButtonCLickListener 取消按钮事件
	 * @param positiveButtonClickListener 确认按钮事件
	 */
	public static void showConfirmDialog(final FragmentActivity activity,
                                         String tag, String title, String message, String negativeText,
                                         String positiveText,
                                         GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonCLickListener,
                                         GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        DialogParam param = DialogParam.builder().setTitle(title)
				.setMessage(message)
                .setNegativeText(negativeText)
				.setPositionText(positiveText).build();
        GeneralDialogFragment dialog = GeneralDialogFragment
                .newInstance(param);
		// Listeners are set on the fragment instance after newInstance, not through the
		// DialogParam.
		dialog.setOnNegativeButtonClickListener(negativeButtonCLickListener);
		dialog.setOnPositiveButtonClickListener(positiveButtonClickListener);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // hideConfirmDialog must get this same tag to remove the dialog.
        transaction.add(dialog, tag);
        transaction.commitAllowingStateLoss();
    }

	/**
	 * 隐藏确认对话框
	 * @param activity Activity
	 * @param tag Dialog的Tag
	 */
	public static void hideConfirmDialog(FragmentActivity activity,
			String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();
		// The tag must belong to a GeneralDialogFragment, or the cast throws ClassCastException.
		GeneralDialogFragment dialog = (GeneralDialogFragment) fm
				.findFragmentByTag(tag);
		FragmentTransaction tx = fm.beginTransaction();
		if (dialog != null) {
			tx.remove(dialog);
			tx.commitAllowingStateLoss();
		}
	}

	public static void showActTipsDialog(FragmentActivity activity,
			String tag, String titleStr, String contentStr, String leftBtnText,
			String rightBtnText, View.OnClickListener leftBtnClick,
			View.OnClickListener rightBtnClick,
			ActTipsDialog.ActDialogInterface actDialogInterface,
			boolean cancelable) {

		// Any exception while building or adding the dialog is caught and logged, so the caller
		// gets neither a dialog nor an error.
		try {
			// Nothing is shown when the activity is null or finishing, or when neither button
			// listener nor dialog interface was given.
			if (activity == null
					|| activity.isFinishing()
					|| (leftBtnClick == null
							&& rightBtnClick == null
							&& actDialogInterface == null)) {
				return;
			}

			FragmentTransaction ft = activity.getSupportFragmentManager()
					.beginTransaction();
			ActTipsDialog mTipsConfirmDialog = new ActTipsDialog();

			mTipsConfirmDialog.setCancelable(cancelable);
			// BTN_NO is only a starting value; every path below replaces it with BTN_ONE or
			// BTN_TWO.
			mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_NO);
			// Empty content or title is not passed on, so these setters are never called with an
			// empty string.
			if (!TextUtils.isEmpty(contentStr)) {
				mTipsConfirmDialog.setContent(contentStr);
			}
			if (!TextUtils.isEmpty(titleStr)) {
				mTipsConfirmDialog.setTitle(titleStr);
			}
			// Fallback labels come from resources: the left button falls back to the sure text,
			// the right one to the cancel text.
			String tempLeftBtnText = activity
					.getString(R.string.act_str_common_dialog_tips_sure);
			String tempRightBtnText = activity
					.getString(R.string.act_str_common_dialog_tips_cancel);

			// Only a left listener gives a single-button dialog: the left listener goes to
			// setOnClickListener and the label to setLeftBtnText.
			if (leftBtnClick != null && rightBtnClick == null) {
				mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
				mTipsConfirmDialog.setOnClickListener(leftBtnClick);
				// Null or whitespace-only text, such as "  ", is replaced by the default label.
				if (leftBtnText == null || "".equals(leftBtnText.trim())) {
					leftBtnText = tempLeftBtnText;
				}
				mTipsConfirmDialog.setLeftBtnText(leftBtnText);
			} else if (leftBtnClick == null && rightBtnClick != null) {
				mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
				mTipsConfirmDialog.setOnClickListener(rightBtnClick);
				if (rightBtnText == null || "".equals(rightBtnText.trim())) {
					rightBtnText = tempRightBtnText;
				}
				mTipsConfirmDialog.setRightBtnText(rightBtnText);
			} else {
				// Reached when both listeners are set, and also when both are null and only
				// actDialogInterface was given; the null listeners are then passed on.
				mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
				mTipsConfirmDialog.setLeftOnClickListener(leftBtnClick);
				mTipsConfirmDialog.setRightOnClickListener(rightBtnClick);

				if (leftBtnText == null || "".equals(leftBtnText.trim())) {
					leftBtnText = tempLeftBtnText;
				}
				mTipsConfirmDialog.setLeftBtnText(leftBtnText);
				if (rightBtnText == null || "".equals(rightBtnText.trim())) {
					rightBtnText = tempRightBtnText;
				}
				mTipsConfirmDialog.setRightBtnText(rightBtnText);
			}
			// A dialog interface always forces the two-button type, even when BTN_ONE was chosen
			// above.
			if (actDialogInterface != null) {
				mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
				mTipsConfirmDialog.setCustomeDialogInterface(actDialogInterface);
			}
			// hideActTipsDialog later uses this tag to find and remove the dialog.
			ft.add(mTipsConfirmDialog, tag).commitAllowingStateLoss();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 隐藏提示对话框
	 *
	 * @param activity Activity
	 * @param tag Dialog的Tag
	 */
	public static void hideActTipsDialog(FragmentActivity activity,
			String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();
		// The tag must belong to an ActTipsDialog, or the cast throws ClassCastException.
		ActTipsDialog dialog = (ActTipsDialog) fm
				.findFragmentByTag(tag);
		FragmentTransaction tx = fm.beginTransaction();
		if (dialog != null) {
			tx.remove(dialog);
			tx.commitAllowingStateLoss();
		}
	}
}
