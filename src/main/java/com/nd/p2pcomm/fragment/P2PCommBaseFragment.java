/*
 * Base call screen for peer-to-peer audio and video calls, shared by the caller and callee
 * fragments. The static factories reuse a fragment already in the fragment manager, found by its
 * simple class name as tag, or else create the matching subclass, and give it the shared
 * P2PCommPresenter. callLoadFragment and callRemoveFragment then swap the fragment in or out of a
 * container. After the view is created it binds the common widgets by id, loads the peer's avatar
 * and name, and draws the mute and hands-free widgets from presenter state. Presenter status
 * callbacks dim and unhook the controls when a call is busy, unanswered or disconnected. Mute and
 * hands-free clicks go through the presenter with a debounce and are redrawn from its reported
 * state.
 */
package com.nd.p2pcomm.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.android.BaseFragment;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.p2pcomm.presenter.P2PInteractionContract;
import com.nd.p2pcomm.presenter.impl.P2PCommPresenter;
import com.nd.p2pcomm.presenter.impl.P2PInteractionPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses provide onCreateView; the base expects the shared widget ids in that layout, and any
 * it cannot find stay null and are skipped.
 */
public abstract class P2PCommBaseFragment extends BaseFragment implements 
		P2PCommContract.IIMObserverUICallback, View.OnClickListener,
        P2PInteractionContract.View
{
	private static String TAG = P2PCommBaseFragment.class.getSimpleName();
	protected P2PInteractionContract.Presenter p2PInteractionPresenter;
	protected P2PCommPresenter mP2PCommPresenter;

	/**
	 * Opacity of controls while they are locked; unlocked controls use 1.
	 */
	private float alpha = (float) 0.6;
	
	/**
	 * Times in milliseconds of the last accepted toggle; starting at 0 means the first tap always
	 * passes the debounce check in onClick.
	 */
	long handFreeLastOperateTime = 0;
	long muteLastOperateTime = 0;

	protected RelativeLayout p2pCommRootLayout;
	protected ImageView p2pCommUserAvatar;
	protected TextView p2pCommUserName;
	protected ImageView p2pCommAccept;
	protected ImageView p2pCommHangup;
	protected TextView p2pCommTip;
	protected ImageView p2pCommMute;
	protected TextView p2pCommMuteText;
	protected ImageView p2pCommHandFree;
	protected TextView p2pCommHandFreeText;

	public P2PCommBaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// When hosted by P2PCommMainActivity, the activity's presenter replaces whatever
		// newInstance injected, so both point to the same call.
		if (getActivity() != null && getActivity() instanceof P2PCommMainActivity)
		{
			mP2PCommPresenter = ((P2PCommMainActivity) getActivity()).getmP2PCommPresenter();
		}
	}

	/**
	 * Tags are simple class names, matching the tag callLoadFragment uses, which lets the
	 * factories find an existing instance.
	 */
	public static Fragment findFragmentByTag(FragmentActivity fac,String tag)
	{
		return fac.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * The found video fragment is cast to VideoCallMainFragment, so a fragment of another type
	 * under that tag would throw ClassCastException.
	 */
	public static P2PCallMainBaseFragment newInstance(FragmentActivity fac, boolean isVideo, P2PCommPresenter p)
	{
		P2PCallMainBaseFragment instance;
        if(isVideo)
        {
            DebugUtils.logw(TAG, "Create VideoCallMainFragment");
						Fragment fag = findFragmentByTag(fac,VideoCallMainFragment.class.getSimpleName());
            if(fag!= null)
			{
				instance= (VideoCallMainFragment) fag;
			}	else
			{
				instance= new VideoCallMainFragment();
			}
        }
        else
        {
            DebugUtils.logw(TAG, "Create AudioCallMainFragment");
						Fragment fag = findFragmentByTag(fac,AudioCallMainFragment.class.getSimpleName());
            if(fag!= null)
						{
							instance= (P2PCallMainBaseFragment) fag;
						}	else
						{
							instance= new AudioCallMainFragment();
						}
        }
        instance.setP2PCommPresenter(p);
        return instance;
	}

	/**
	 * Four cases from two flags: for example isVideo=true and isCaller=false looks up the
	 * "VideoCalleeFragment" tag and creates a VideoCalleeFragment only if none is there.
	 */
	public static P2PCommBaseFragment newInstance(FragmentActivity fac,boolean isVideo, boolean isCaller, P2PCommPresenter p)
	{
		P2PCommBaseFragment instance;
		if (isVideo)
		{
			if (isCaller)
			{
									DebugUtils.logw(TAG, "Create VideoCallFragment");
									Fragment fag = findFragmentByTag(fac,VideoCallFragment.class.getSimpleName());
				if(fag!= null)
				{
					instance= (P2PCommBaseFragment) fag;
				}	else
				{
					instance= new VideoCallFragment();
				}
			}
			else
			{
									DebugUtils.logw(TAG, "Create VideoCalleeFragment");
									Fragment fag = findFragmentByTag(fac,VideoCalleeFragment.class.getSimpleName());
				if(fag!= null)
				{
					instance= (P2PCommBaseFragment) fag;
				}	else
				{
					instance= new VideoCalleeFragment();
				}
			}
		}
		else
		{
			if (isCaller)
			{
									DebugUtils.logw(TAG, "Create AudioCallFragment");
									Fragment fag = findFragmentByTag(fac,AudioCallFragment.class.getSimpleName());
				if(fag!= null)
				{
					instance= (P2PCommBaseFragment) fag;
				}	else
				{
					instance= new AudioCallFragment();
				}
			}
			else
			{
									DebugUtils.logw(TAG, "Create AudioCalleeFragment");
									Fragment fag = findFragmentByTag(fac,AudioCalleeFragment.class.getSimpleName());
				if(fag!= null)
				{
					instance= (P2PCommBaseFragment) fag;
				}	else
				{
					instance= new AudioCalleeFragment();
				}
			}
		}
		// Set before the fragment is attached, because onViewCreated and the subclasses'
		// onCreateView dereference the presenter.
		instance.setP2PCommPresenter(p);
		return instance;
	}

	public void callLoadFragment(BaseFragmentActivity activity,int containerId)
	{
		if (activity == null)
		{
			DebugUtils.logw(TAG, "callLoadFragment fail");
		}
		else
		{
			// replace removes any fragment in the container first; commitAllowingStateLoss lets
			// this run after the activity saved its state, at the cost of the change being lost if
			// that state is restored.
			activity.getSupportFragmentManager()
					.beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.replace(containerId, this,this.getClass().getSimpleName())
					.commitAllowingStateLoss();
		}
	}
	
	/**
	 * A null activity only logs; a detached fragment is left as it is.
	 */
	public void callRemoveFragment(BaseFragmentActivity activity)
	{
		if (activity == null)
		{
			DebugUtils.logw(TAG, "callRemoveFragment fail");
		}
		else if (!isDetached())
		{
			activity.getSupportFragmentManager().beginTransaction().remove(this)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		p2pCommRootLayout = (RelativeLayout) view.findViewById(R.id.p2pcomm_root_layout);
		p2pCommUserAvatar = (ImageView) view.findViewById(R.id.p2pcomm_user_avatar);
		p2pCommUserName = (TextView) view.findViewById(R.id.p2pcomm_user_name);
		p2pCommAccept = (ImageView) view.findViewById(R.id.p2pcomm_accept);
		p2pCommHangup = (ImageView) view.findViewById(R.id.p2pcomm_hangup);
		p2pCommTip = (TextView) view.findViewById(R.id.p2pcomm_tip);
		p2pCommMute = (ImageView) view.findViewById(R.id.p2pcomm_mute);
		p2pCommMuteText = (TextView) view.findViewById(R.id.p2pcomm_mute_text);
		p2pCommHandFree = (ImageView) view.findViewById(R.id.p2pcomm_handfree);
		p2pCommHandFreeText = (TextView) view.findViewById(R.id.p2pcomm_handfree_text);


		// The avatar and the caller-name lookup both use the peer number, so a null peer info here
		// throws.
		if (p2pCommUserAvatar != null) {
			displayCircleAvatar(getmP2PCommPresenter().getP2PCommPeerInfo().getNumber(), p2pCommUserAvatar);
		}
		// A new interaction presenter is made each time the view is created; its name lookup
		// answers through onCallerNameChange.
		p2PInteractionPresenter = new P2PInteractionPresenter(this);
		p2PInteractionPresenter.getCallerName(getmP2PCommPresenter().getP2PCommPeerInfo().getNumber());

		// false suppresses the toast, since this only mirrors the current state and is not a user
		// action.
		initMuteStatus(mP2PCommPresenter.isMute(), false);
		initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), false);

		// Controls start unlocked; busy, no-response and disconnect callbacks lock them again.
		setAllWidgetEnabled(true);
	}

	@Override
	public void onCallerNameChange(String name) {
		if (p2pCommUserName != null) {
			p2pCommUserName.setText(name);
		}

	}

	private List<String> getDeniedPerms()
	{
		List<String> deniedPerms;
		// Before Android M permissions are granted at install, so nothing is reported as denied.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			deniedPerms = new ArrayList<>(0);
		}
		else
		{
			deniedPerms = new ArrayList<>();
			// A null permission list from BaseFragmentActivity ends the loop at once and gives an
			// empty result.
			for (int i = 0; BaseFragmentActivity.getPermissions() != null && i < BaseFragmentActivity.getPermissions().length; i++)
			{
				if (this.act.checkSelfPermission(BaseFragmentActivity.getPermissions()[i]) != PackageManager.PERMISSION_GRANTED)
				{
					deniedPerms.add(BaseFragmentActivity.getPermissions()[i]);
				}
			}
		}
		return deniedPerms;
	}

	public void checkPermissionsWithGranted()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			List<String> deniedPerms = getDeniedPerms();
			int denyPermNum = deniedPerms.size();
			if (denyPermNum != 0)
			{
				// Only the missing permissions are requested; the answer arrives in
				// onRequestPermissionsResult.
				requestPermissions(deniedPerms.toArray(new String[denyPermNum]),
						8888);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		// The request code is not checked. An empty result array reports nothing.
		if (grantResults.length != 0)
		{
			for (int i = 0; i < grantResults.length; i++)
			{
				// A denied result is negative and a granted one is 0; the first denial shows its
				// message, reports false and stops, while an all-granted answer calls no hook.
				if (grantResults[i] < 0)
				{
					permissionToast(permissions[i]);
					onPermissionsResult(false);
					return;
				}
			}
		}
	}

	/**
	 * Hook for subclasses; the base does nothing.
	 */
	public void onPermissionsResult(boolean result)
	{

	}

	/**
	 * Only the camera, audio-recording and external-storage permissions have a message; any other
	 * denied permission is silent.
	 */
	private void permissionToast(String permissionString)
	{
		if (permissionString.equals("android.permission.CAMERA"))
		{
			RemindUtils.instance.showMessage(act.getApplication(), R.string.conf_permission_miss_camera);
		}
		else if (permissionString.equals("android.permission.RECORD_AUDIO"))
		{
			RemindUtils.instance.showMessage(act.getApplication(), R.string.conf_permission_miss_record);
		}
		else if (permissionString.equals("android.permission.WRITE_EXTERNAL_STORAGE"))
		{
			RemindUtils.instance.showMessage(act.getApplication(), R.string.conf_permission_miss_external_storage);
		}
	}

	public void setP2PCommPresenter(P2PCommPresenter p)
	{
		mP2PCommPresenter = p;
	}

	protected void displayCircleAvatar(String uid, ImageView imageView) {
		AvatarManger.instance.displayAvatar(uid, imageView, true);
	}

	@Override
	public void whenCallAVConnectedStatus() {
		initMuteStatus(mP2PCommPresenter.isMute(), false);
		initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), false);
	}

	@Override
	public void whenCalleeAVConnectedStatus() {
		initMuteStatus(mP2PCommPresenter.isMute(), false);
		initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), false);
	}

	@Override
	public void callStatusConnecting() {

	}

	@Override
	public void callStatusAccept() {

	}

	@Override
	public void callStatusBusy() {
		setAllWidgetEnabled(false);
	}

	@Override
	public void callStatusNoRsp() {
		setAllWidgetEnabled(false);
	}

	@Override
	public void callStatusDisc() {
		setAllWidgetEnabled(false);
	}

	@Override
	public void callStatusRcvByOther() {

	}


	public P2PCommPresenter getmP2PCommPresenter() {
		return mP2PCommPresenter;
	}


	/**
	 * Locking is done by removing the click listener and dimming, not by setEnabled; for example
	 * lock=false leaves the mute icon at alpha 0.6 and ignoring taps.
	 */
	protected void setAllWidgetEnabled(boolean lock) {
		setSingleWidgetEnabled(p2pCommHangup, lock);
		setSingleWidgetEnabled(p2pCommAccept, lock);
		setSingleWidgetEnabled(p2pCommMute, lock);
		setSingleWidgetEnabled(p2pCommMuteText, lock);
		setSingleWidgetEnabled(p2pCommHandFree, lock);
		setSingleWidgetEnabled(p2pCommHandFreeText, lock);
	}


	/**
	 * Null views, absent from the subclass layout, are skipped.
	 */
	protected void setSingleWidgetEnabled(View v, boolean lock) {
		if (v != null) {
			v.setOnClickListener(lock ? this : null);
			v.setAlpha(lock ? 1F : alpha);
		}
	}

	/**
	 * A resource id of 0 or less hides the tip; p2pCommTip must exist in the layout since it is
	 * not null-checked.
	 */
	protected void showTipText(int res)
	{
		if (res > 0)
		{
			p2pCommTip.setVisibility(View.VISIBLE);
			p2pCommTip.setText(res);
		}
		else
		{
			p2pCommTip.setVisibility(View.GONE);
		}
	}

	/**
	 * bstate true selects the pressed mute icon; each widget is updated only if the layout has it.
	 */
	protected void initMuteStatus(boolean bstate, boolean isToast)
	{
		DebugUtils.logd(TAG, "initMuteStatus state=" + bstate);
		if (p2pCommMute != null)
		{
			p2pCommMute.setImageResource(bstate?R.drawable.conf_video_mute_pressed:R.drawable.conf_video_mute_normal);
		}

		if (p2pCommMuteText != null) {
			p2pCommMuteText.setText(bstate?R.string.conf_mute_closed:R.string.conf_mute_open);
		}
		// Toasts are asked for only by onClick after a successful toggle.
		if (isToast)
		{
			RemindUtils.instance.showMessage(act.getApplication(),bstate?R.string.conf_mute_open:R.string.conf_mute_closed);
		}
	}

	protected void initSpeakStatus(boolean bstate, boolean isToast)
	{
		DebugUtils.logd(TAG, "initMuteStatus state=" + bstate);
		if (p2pCommHandFree != null)
		{
			// The click listener is attached again here whatever setAllWidgetEnabled last did,
			// though the alpha is left unchanged.
			p2pCommHandFree.setOnClickListener(this);
			p2pCommHandFree.setImageResource(bstate?R.drawable.conf_video_hf_pressed:R.drawable.conf_video_hf_normal);
		}
		if (p2pCommHandFreeText != null)
		{
			p2pCommHandFreeText.setText(bstate?R.string.conf_hands_free_closed:R.string.conf_hands_free);
		}
		if (isToast)
		{
			RemindUtils.instance.showMessage(act.getApplication(),bstate?R.string.conf_hands_free: R.string.conf_hands_free_closed);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.p2pcomm_mute:
				// Mute taps within 300 ms of the last accepted one are dropped silently; for
				// example taps at 1000 and 1200 give 200, which is not above 300, so the second is
				// ignored.
				if (System.currentTimeMillis() - muteLastOperateTime > 300) {
					boolean currentState = mP2PCommPresenter.isMute();
					boolean bRet = getmP2PCommPresenter().changeMute(!currentState);
					if(bRet)
					{
						// The widgets are redrawn from the presenter's state after the change, not
						// from the value asked for.
						initMuteStatus(mP2PCommPresenter.isMute(), true);
					}
					else
					{
						RemindUtils.instance.showMessage(getActivity(), R.string.conf_common_mute_operator_fail);
					}
					// The time is stored after success or failure alike, so a failed attempt also
					// starts the debounce window.
					muteLastOperateTime = System.currentTimeMillis();
				}
				break;
			case R.id.p2pcomm_handfree:
				// Hands-free uses a longer 2000 ms window and, unlike mute, tells the user when a
				// tap comes too soon.
				if (System.currentTimeMillis() - handFreeLastOperateTime > 2000) {

					boolean currentState = mP2PCommPresenter.isSpeakerOn();

					boolean bRet = getmP2PCommPresenter().changeSpeaker(!currentState);

					if(bRet) {
						initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), true);
					}
					else
					{
						RemindUtils.instance.showMessage(getActivity(), R.string.conf_common_speaker_operator_fail);
					}

					handFreeLastOperateTime = System.currentTimeMillis();
				} else {
					RemindUtils.instance.showMessage(act, R.string.conf_common_camera_operator_frequence);
				}
				break;
			default:
				break;
		}
	}

}
