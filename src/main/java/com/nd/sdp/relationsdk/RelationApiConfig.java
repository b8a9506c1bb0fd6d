/*
 * Holds the relation service base URL and the relative endpoint path templates that each DAO
 * appends to it. Placeholders such as ${user_id} line up with the keys of the parameter map the
 * DAO passes with the request.
 */
package com.nd.sdp.relationsdk;

import com.nd.sdp.imapp.fix.Hack;

public class RelationApiConfig {
    /**
     * Empty until RelationSdkManager.getServerUrl loads it from configuration; it is
     * package-private, so code outside this package cannot assign it.
     */
    static String BASE_URL = "";

    /**
     * JUDGE and VALID share one path: QuestionDao sends a GET to the first and a POST to the
     * second.
     */
    public static String RELATION_QUESTION_JUDGE = "question/${user_id}/valid";
    public static String RELATION_QUESTION_GET = "question/${user_id}";
    public static String RELATION_QUESTION_VALID = "question/${user_id}/valid";
    public static String RELATION_QUESTION_GET_MY = "question";
    public static String RELATION_QUESTION_SET_MY = "question";

    public static String RELATION_CREATE = "relationship";
    public static String RELATION_MY_RELATIONSHIP = "relationship/list/my";
    public static String RELATION_OTHER_RELATIONSHIP = "relationship/list/someone";
    public static String RELATION_DELETE_RELATIONSHIP = "relationship/${id}";
    public static String RELATION_UPDATE_RELATIONSHIP = "relationship/${id}";

    public static String RELATION_BLACKLIST = "blacklists";
    public static String RELATION_BLACKLIST_BATCH_ADD = "blacklists/batch_add";
    public static String RELATION_BLACKLIST_ALL = "blacklists/all";
    /**
     * Carries relation_id as a query placeholder, which BlacklistDao.addBlacklist(User, long)
     * fills with the relation id.
     */
    public static String RELATION_BLACKLIST_ADD = "blacklists?relation_id=${relation_id}";
    public static String RELATION_DELETE_BLACKLIST = "blacklists/${user_id}";

    public static String RELATION_VISIBILITY = "visibility";
    public static String RELATION_VISIBILITY_VALID = "visibility/${user_id}/valid";
    public static String RELATION_TAG = "tag";

    //展示名
    public static String RELATION_DISPLAY_SETTING = "display/${type}";
    //展示名列表
    public static String RELATION_DISPLAY_SETTING_LIST = "display/${type}/list";
    //设置类型展示名
    public static String RELATION_DISPLAY_SETTING_POST = "display";
    //获取特定关系类型的好友姓名
    public static String RELATION_DISPLAY_NAME="relationship/someone/display?&user_id=${user_id}&type=${type}";

    public RelationApiConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
