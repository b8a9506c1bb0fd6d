/*
 * String keys and separators for building activity request URLs and query strings. Nested classes
 * group the keys for activity-list queries, the session keys, and the file-upload message codes
 * and payload keys. Nothing here holds state; callers join these values into URLs or maps
 * themselves.
 */
package com.nd.sdp.entiprise.activity.sdk.constant;

/**
 * Constants used to build activity URL requests.
 */
public final class ActUrlRequestConst {
	public static final String UrlActivity = "activity";
	
	/**
	 * These are separators for building a query by hand, e.g. URL_QUESTION_MARK + ID +
	 * URL_EQUAL_SIGN + "5" + URL_AND + NAME + URL_EQUAL_SIGN + "x" gives "?id=5&name=x".
	 */
	public static final String URL_EQUAL_SIGN = "=";
	public static final String URL_AND = "&";
	public static final String URL_QUESTION_MARK = "?";

	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String BRIEF = "brief";
	public static final String SCOPE_TYPE = "scope_type";
	public static final String SCOPE_ID = "scope_id";
	public static final String MODEL_ID = "model_id";
	/**
	 * The constant name and the wire key differ: APPLY_TYPE_ID sends "type_id", and GEO_ADDRESS
	 * below sends "geo_name".
	 */
	public static final String APPLY_TYPE_ID = "type_id";
	public static final String TAG_IDS = "tag_ids";
	
	public static final String GEO_ADDRESS = "geo_name";
	public static final String AREA0_ID = "area0_id";
	public static final String AREA1_ID = "area1_id";
	public static final String AREA2_ID = "area2_id";
	public static final String AREA3_ID = "area3_id";
	public static final String MODE = "mode";
	public static final String BEGIN_DATE = "begin_date";
	public static final String END_DATE = "end_date";
	/**
	 * These two carry the apply-window keys apply_begin_date and apply_end_date, not the
	 * activity's own begin_date and end_date.
	 */
	public static final String SING_IN_BEGIN_DATE = "apply_begin_date";
	public static final String SING_IN_END_DATE = "apply_end_date";
	
	public static final String APPLY_AREAS = "apply_areas";
	public static final String APPLY_NODES = "apply_nodes";
	
	public static final String IMAGE_ID = "image_id";
	public static final String DESCRIPTION = "description";
	public static final String REQUIRE_APPROVE = "require_approve";
	
	/*
	 * some parameters while get activities.
	 */
	public static final class PARAM_GET_ACTS {
		public static final String STATUS = "status";
		public static final String JOIN = "join";
		public static final String UID = "uid";
		public static final String CREATOR = "creator";
		
		/**
		 * Keys with a "$" prefix are paging and query options, not field filters. The same
		 * "$offset" and "$limit" form appears in ActImageDao's GET_IMAGES template.
		 */
		public static final String LIMIT = "$limit";
		public static final String OFFSET = "$offset";
		public static final String COUNT = "$count";
		public static final String FILTER = "$filter";
		
		public static final String GEO_LOCATION = "geo_location";
		
		/**
		 * These repeat the top-level keys with identical string values, so either constant
		 * produces the same query key.
		 */
		public static final String NAME = "name";
		public static final String MODE = "mode";
		public static final String SCOPE_TYPE = "scope_type";
		public static final String SCOPE_ID = "scope_id";
		public static final String TAG_IDS = "tag_ids";
		public static final String STRATEGY = "strategy";
		public static final String AREA0_ID = "area0_id";
		public static final String AREA1_ID = "area1_id";
		public static final String AREA2_ID = "area2_id";
		public static final String AREA3_ID = "area3_id";
	};
	
	/**
	 * activity files session constants
	 */
	public static final class SESSION {
		/**
		 * These are keys for storing session id, path and uid values; the values are plain strings
		 * with no URL meaning.
		 */
		public static final String ACT_SESSION_ID = "ACT_SESSION_ID";
		public static final String ACT_SESSION_PATH = "ACT_SESSION_PATH";
		public static final String ACT_SESSION_UID = "ACT_SESSION_UID";
		public static final String ACT_SESSION = "ACT_SESSION";
	};
	
	public static final class FILES {
		/**
		 * These are distinct consecutive int codes (0x101 to 0x104, i.e. 257 to 260) for the
		 * upload states, so a handler can switch on them.
		 */
		public static final int UPLOAD_PROGRESS = 0x101;
		public static final int UPLOAD_SUCCESS = 0x102;
		public static final int UPLOAD_FAILED = 0x103;
		public static final int REFRESH = 0x104;

		/**
		 * The upper-case keys label upload payload values. CREATED_AT matches the created_at field
		 * that ActImageDao sorts images by.
		 */
		public static final String TOTAL = "TOTAL";
		public static final String PROGRESS = "PROGRESS";
		public static final String RANGE = "RANGE";
		public static final String FAILED_MSG = "FAILED_MSG";;
		public static final String PATH = "path";
		public static final String CREATED_AT = "created_at";
	}
}
