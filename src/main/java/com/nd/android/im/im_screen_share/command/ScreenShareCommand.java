/*
 * Maps each client command constant to its fixed JSON text, read back through getJson().
 */
package com.nd.android.im.im_screen_share.command;

/**
 * 客户端命令
 */
public enum ScreenShareCommand {
	stop("{\"cmd\":\"android_quit_screen_cast\"}");
	
	
	private String json;

	private ScreenShareCommand(String json) {
		this.json = json;
	}
	
	public String getJson(){
		return json;
	}
}
