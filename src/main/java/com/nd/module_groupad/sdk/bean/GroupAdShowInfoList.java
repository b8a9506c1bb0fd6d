/*
 * Adds nothing to ArrayList; it gives a list of GroupAdShowInfo its own named class.
 */
package com.nd.module_groupad.sdk.bean;

import java.util.ArrayList;

public class GroupAdShowInfoList extends ArrayList<GroupAdShowInfo>{
}
