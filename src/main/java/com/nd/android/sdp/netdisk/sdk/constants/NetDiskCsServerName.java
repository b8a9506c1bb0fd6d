/*
 * Constants naming the content-service server for each deployment environment, plus the key under
 * which the chosen name is stored. Several environments share one value.
 */
package com.nd.android.sdp.netdisk.sdk.constants;

public interface NetDiskCsServerName {

	String CS_SERVER_NAME_AWS = "im_disk";
	String CS_SERVER_NAME_FORMAL = "im_disk";
	String CS_SERVER_NAME_PRE_FORMAL = "preproduction_content_im_disk";
	String CS_SERVER_NAME_PRESSUER_TEST = "preproduction_content_im_disk";
	
	String CS_SERVER_NAME_TEST = "preproduction_content_im_disk";
	String CS_SERVER_NAME_DEV = "preproduction_content_im_disk";
	
	public static final String NETDISK_KEY_CS_SERVER_NAME = "NETDISK_KEY_CS_SERVER_NAME";
}
