/*
 * A single shared data-access object for ForumSectionInfo records keyed by String, plus a helper
 * that deletes one user's cached section rows.
 */
package com.nd.android.forum.dao.section;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.smartcan.frame.dao.OrmDao;

public class ForumSectionOrmDao extends OrmDao<ForumSectionInfo, String> {
	public static final ForumSectionOrmDao dao = new ForumSectionOrmDao();

	public static void clearCurrentUserCacheData(long current_uid) {
		dao.executeRaw("delete from section_info where current_uid ='" + current_uid + "'");
	}
}
