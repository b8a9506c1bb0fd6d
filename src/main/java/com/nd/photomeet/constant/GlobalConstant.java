/*
 * Collects the string constants the module shares: key names, a file name, action names, an error
 * code and the component id. Because every member is static final, each String constant is
 * compiled into the code that uses it. The class is final with a private constructor, so it can be
 * neither subclassed nor instantiated.
 */
package com.nd.photomeet.constant;

import com.nd.sdp.imapp.fix.Hack;

public final class GlobalConstant {
	private GlobalConstant() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static final String PHOTO_MEET_SP_FILE_NAME = "photo_meet_sp_file";
	public static final String SYSTEM_LOCALE = "system_locale";
	public static final String HAS_SET_IMAGE = "has_set_image";
	public static final String LOGIN_USER_DENTRY_ID = "login_user_dentry_id";
	public static final String LOGIN_USER_GENDER = "login_user_gender";
	public static final String LOCAL_FILE_PATH = "local_file_path";
	public static final String LAST_VIEW_IMAGE = "last_view_image";
	public static final String IGNORE_SET_IMAGE_THIS_TIME = "ignore_set_image_this_time";
	/**
	 * The stored string reads "view_images_total_number", not "viewed". Code that reads or writes
	 * this entry must use the constant rather than retyping the name, or it will miss the stored
	 * value.
	 */
	public static final String VIEWED_IMAGES_TOTAL_NUMBER = "view_images_total_number";
	public static final String INFORM_STATUS = "inform_status";
	/**
	 * Unlike the lowercase key names around it, this value is an uppercase code with a slash. It
	 * is compared as it stands, so its exact spelling and case matter.
	 */
	public static final String INFORMED_ERROR_CODE = "MEETYOU/PHOTO_IS_REPORTED";

	public static final String NOBODY_LIKES_TIP_CONTENT = "nobody_likes_tip_content";
	public static final String MATCH_SUCCESS_TIP_CONTENT = "match_success_tip_content";
	public static final String UPDATE_SYSTEM_CONFIG_CONTENT = "update_system_config_content";

	public static final String UPLOAD_DENTRY_ID = "upload_dentry_id";
	public static final String UPLOAD_STATUS = "upload_status"; //store upload status
	public static final String UPLOAD_STATUS_RECEIVE_ACTION = "upload_status_receive_action";
	public static final String INFORM_STATUS_RECEIVE_ACTION = "inform_status_receive_action";
	
	public static final String FIRST_ENTER_APP = "first_enter_app";
	
	/**
	 * These three keys carry the "photo_meet_" prefix. The other keys in this class have no
	 * prefix, so the two groups cannot collide.
	 */
	public static final String SP_KEY_DENTRY_ID = "photo_meet_dentry_id";
	public static final String SP_KEY_PATH = "photo_meet_path";
	public static final String SP_KEY_SESSION = "photo_meet_session";
	/**
	 * The same prefix starts every permission code in PermissionRbac.Code.
	 */
	public static final String COMPONENT_ID= "com.nd.sdp.photomeet";
}
