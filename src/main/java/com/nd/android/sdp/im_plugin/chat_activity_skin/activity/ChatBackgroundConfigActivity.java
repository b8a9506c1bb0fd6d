/*
 * Shows the chat background settings screen: a toolbar whose up arrow goes back, and three
 * switches set from config.isBirthSet, isHolidySet and isFriendSet, each then wired to its own
 * listener class.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatBackgroundConfigManager;
import com.nd.android.sdp.im_plugin.chat_activity_skin.view.ExtendSwitchCompat;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.app.factory.app.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天背景设置
 */
public class ChatBackgroundConfigActivity extends CommonBaseCompatActivity {

	public ChatBackgroundConfigActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_activity_background_config);
		this.initView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Home, the up arrow enabled in initView, acts as back; other items return the superclass
		// result.
		boolean handResult = true;
		switch (id) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				handResult = super.onOptionsItemSelected(item);
				break;
		}
		return handResult;
	}

	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The action bar may be absent, so its options are set only when present; the title is set
		// on the toolbar itself.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		toolbar.setTitle(R.string.chat_chat_background);

		ChatBackgroundConfig config = ChatBackgroundConfigManager.INSTANCE.getConfig();

		ExtendSwitchCompat scBirthSet = (ExtendSwitchCompat) this.findViewById(R.id.sc_birth_set);
		// Each switch gets its state before its listener is attached, so the stored value is never
		// passed to the listener.
		scBirthSet.setCheckedFromCode(config.isBirthSet());
		scBirthSet.setOnCheckedChangeListener(new BirthSetCheckedListener(this));

		ExtendSwitchCompat scHolidaySet = (ExtendSwitchCompat) this.findViewById(R.id.sc_holiday_set);
		scHolidaySet.setCheckedFromCode(config.isHolidySet());
		scHolidaySet.setOnCheckedChangeListener(new HolidaySetCheckedListener(this));

		ExtendSwitchCompat scFriendSet = (ExtendSwitchCompat) this.findViewById(R.id.sc_friend_set);
		scFriendSet.setCheckedFromCode(config.isFriendSet());
		scFriendSet.setOnCheckedChangeListener(new FriendSetCheckedListener(this));
	}

	/**
	 * Starts the screen with a plain explicit intent that carries no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ChatBackgroundConfigActivity.class);
		context.startActivity(intent);
	}
}
