/*
 * Base API addresses for each deployment environment, plus the key under which the selected
 * environment is looked up.
 */
package com.nd.android.sdp.netdisk.sdk.constants;

public interface NetDiskServerAddrs {

	String SERVER_AWS = "https://disk-aws.example/v2.0";
	String SERVER_FORMAL = "https://disk.example/v2.0";
	String SERVER_PRE_FORMAL = "https://disk-beta.example/v2.0";
	String SERVER_TEST = "http://disk-debug.example/v2.0";
	String SERVER_DEV = "http://disk-dev.example/v2.0";
	
	public static final String NETDISK_ENVKEY = "NETDISK_ENVKEY";
}
