/*
 * Holds the relative REST paths of the photo-meeting SDK and the placeholder and query-fragment
 * strings used to fill them. Placeholders such as ${user_id} name a key from Conts wrapped in
 * URL_PARAM_PREFIX and URL_PARAM_SUFFIX.
 */
package com.nd.photomeet.sdk;

/**
 * Api
 */
public final class Api {
    private Api() {
    }

    /**
     * Parameter names match the placeholders in the paths; each DEFAULT_ value pairs with the
     * OFFSET, LIMIT or COUNT fragment.
     */
    public static final class Conts {
        private Conts() {
        }

        /**
         * For the key user_id, prefix + key + suffix gives ${user_id}, the text to replace in
         * USER_INFO and similar paths.
         */
        public static final String URL_PARAM_PREFIX = "${";
        public static final String URL_PARAM_SUFFIX = "}";

        public static final String USER_ID = "user_id";
        public static final String ANONYM_ID = "anonym_id";
        public static final String TO_USER_ID = "to_user_id";
        public static final String KEY = "key";
        public static final String DENTRY_ID = "dentry_id";
        /**
         * Joined with the defaults, OFFSET + 0 + LIMIT + 10 + COUNT + false gives
         * ?$offset=0&$limit=10&$count=false; only OFFSET starts the query with a question mark.
         */
        public static final String OFFSET = "?$offset=";
        public static final int DEFAULT_OFFSET = 0;
        public static final String LIMIT = "&$limit=";
        public static final int DEFAULT_LIMIT = 10;
        public static final String COUNT = "&$count=";
        public static final boolean DEFAULT_COUNT = false;
        public static final String OFFSET_VALUE = "offset_value";
        public static final String LIMIT_VALUE = "limit_value";
        public static final String COUNT_VALUE = "count_value";
        /**
         * Starts with a question mark, so it only fits a path that has no query yet, unlike
         * PHOTOS_LIST or GET_PHOTO.
         */
        public static final String LOCALE_TYPE = "?locale_type=";


    }

	/**
	 *上传用户访问的图关联的用户相关的Url
	 */
    public static final String USER_ACCESS = "/users/${user_id}/actions/access";

    /**
     * 获取用户信息相关的Url
     */
    public static final String USER_INFO = "/users/${user_id}";
    
    /**
     * 获取图库信息
     */
    public static final String PHOTOS_LIST = "/photos?user_id=${user_id}";
    
    /**
     * 获取图库中图片信息
     */
    public static final String PHOTO = "/photos/";
    
    /**
     * 获取图库中图片信息(访问服务器上的json)
     */
    public static final String GET_PHOTO = "/photos/${dentry_id}?json=1";
    
    public static final String INFORM = "/informations";
    
    /**
     * CS会话创建
     */
    public static final String POST_SESSIONS = "/cs/sessions";
    
    public static final String SYSTEM_CONFIG = "/sysconfig/${key}";

    /**
     * 心跳接口
     */
    public static final String BEATING = "/users/${anonym_id}/action/heartbeat";

    /**
     * 互相喜欢的人的列表
     */
    public static final String MUTUAL_LOVERS = "/users/${user_id}/mutual_lovers?$offset=${offset_value}&$limit=${limit_value}&$count=${count_value}";

    /**
     * 被喜欢的数量
     */
    public static final String ADMIRER_COUNT = "/users/${user_id}/admirers/actions/count";

    /**
     * 更换照片相关的后台接口
     */
    public static final String CHANGE_PHOTO = "/users/${user_id}/photos";
    /**
     * Carries two placeholders, user_id and to_user_id, both of which need a value.
     */
    public static final String CHAT_TO_WHO = "/users/${user_id}/chats/${to_user_id}";
    public static final String GET_PHOTO_SESSIONS = "/cs/pphoto/sessions";
}
