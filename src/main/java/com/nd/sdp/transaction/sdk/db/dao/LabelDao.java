/*
 * Process-wide DAO for Label rows. It looks labels up by name and type, and addOrUpdate uses that
 * same pair to choose between insert and update.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.Label;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LabelDao extends BaseDao<Label> {

    protected static volatile LabelDao sInstance;

    private LabelDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    public static LabelDao getInstance() {
        if (null == sInstance) {
            synchronized (LabelDao.class) {
                if (null == sInstance) {
                    sInstance = new LabelDao();
                }
            }
        }
        return sInstance;
    }

    /**
     * Upsert keyed on name plus type; when a match exists, update goes by the passed label's own
     * id, not the matched row's, so that id must already equal the stored one for the change to
     * land.
     */
    public void addOrUpdate(Label label){
        Label tempLabel = getInstance().queryLabelByName(label.getLabelName(),label.getLabelType());
        if (tempLabel == null){
            getInstance().create(label);
        }else{
            getInstance().update(label);
        }
    }

    /**
     * Returns the first label that matches both name and type, or null when none does; if the
     * query throws, the empty Label built up front is returned instead of null.
     */
    public Label queryLabelByName(String labelNameValue,String labelTypeValue) {
        Label label = new Label();
        try {
            QueryBuilder<Label, String> queryBuilder = getDao().queryBuilder();

            label = queryBuilder.
                    where().
                    eq("label_name", labelNameValue).
                    and().
                    eq("label_type", labelTypeValue).
                    queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Returns every label of the given type; on a SQLException the empty list created up front is
     * returned.
     */
    public List<Label> queryLabelByType(String labelTypeValue) {
        List<Label> label = new ArrayList<>();
        try {
            QueryBuilder<Label, String> queryBuilder = getDao().queryBuilder();

            label = queryBuilder.
                    where().
                    eq("label_type", labelTypeValue).
                    query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return label;
    }

}
