/*
 * Stores recommendation reasons per user and type in table recommend_reason_bean_info. getReason
 * builds an ORMLite query by hand, filtering on the current user's uid and the requested type and
 * ordering by bean_id ascending, then wraps each non-empty reason in a CheckAbleValue. Inserts go
 * through the inherited insert methods, while deletions build raw SQL: one removes a single reason
 * text for the current user with type 1, and the other removes every row of a type. Caught
 * exceptions are printed, never rethrown.
 */
package com.nd.bookreview.bussiness.Dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.bookreview.bussiness.bean.CheckAbleValue;
import com.nd.bookreview.bussiness.bean.RecommendReasonBean;
import com.nd.bookreview.manager.UserManager;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecommendReasonOrm extends OrmDao<RecommendReasonBean, String> {

    private static final String TABLE_NAME = "recommend_reason_bean_info";


    /**
     * @param type
     * @return
     * @description:获取type类型的reason
     */

    public List<CheckAbleValue> getReason(int type) {
        List<CheckAbleValue> checkAbleValues = new ArrayList<>();
        try {
            List<RecommendReasonBean> result = null;
            // Reads the generic argument of this DAO's superclass, RecommendReasonBean, so the
            // ORMLite DAO for that class can be registered and queried directly.
            Class wantClass = ReflectHelper.getSuperClassGenericType(getClass(), 0);

            OrmDatabaseHelper dbHelper = OrmHandler.getOrmDatabaseHelper();
            // The query runs only when a database helper is available.
            if (dbHelper != null) {
                RuntimeExceptionDao dbTableHandler = dbHelper.registerOrmClass(wantClass);
                QueryBuilder builder = dbTableHandler.queryBuilder();
                // The two eq conditions are joined by and(), giving user_id = current uid AND type
                // = the argument. For type 1, only the current user's type-1 rows come back.
                Where where = builder.where();
                where.eq("user_id", UserManager.getInstance().getCurrentUserUid());
                where.and();
                where.eq("type", type);
                // Ascending bean_id fixes the order in which reasons are returned.
                builder.orderBy("bean_id", true);
                result = builder.query();
            }
            for (RecommendReasonBean recommendReasonBean : result) {
                String reason = recommendReasonBean.getReason();
                // Null or empty reasons are skipped, so the list can be shorter than the row
                // count.
                if (!TextUtils.isEmpty(reason)) {
                    checkAbleValues.add(new CheckAbleValue(reason));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception, the values collected before it are still returned.
        return checkAbleValues;

    }

    /**
     * @param recommendReasonBeens
     * @description:插入缓存
     */

    public void insertReasonCache(List<RecommendReasonBean> recommendReasonBeens) {
        try {
            insert(recommendReasonBeens, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param recommendReasonBean
     * @description:插入一条reason
     */

    public void addOneReason(RecommendReasonBean recommendReasonBean) {

        try {
            // Any exception from this single insert is printed and ignored.
            insert(recommendReasonBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除自定义原因
     *
     * @param reason
     */

    public void deleteReason(String reason) {
        // For the reason It's good and uid u1, this builds: delete from recommend_reason_bean_info
        // where reason = 'It''s good' and user_id = 'u1' and type=1. A null reason becomes the
        // text null through String.valueOf.
        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("delete from ");
        sqlStatement.append(TABLE_NAME);
        sqlStatement.append(" where reason = ");
        sqlStatement.append("'");
        // escape single quotes so free-text reasons stay inside the SQL literal
        sqlStatement.append(String.valueOf(reason).replace("'", "''"));
        sqlStatement.append("'");
        sqlStatement.append(" and user_id ");
        sqlStatement.append("=");
        sqlStatement.append("'");
        sqlStatement.append(UserManager.getInstance().getCurrentUserUid());
        sqlStatement.append("'");
        sqlStatement.append(" and type=1");

        try {
            executeRaw(sqlStatement.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type
     * @description:将type类型的reason删除
     */

    public void deleteReason(int type) {
        // No user condition is added, so rows of this type are removed for every user. For
        // example, type 2 gives: delete from recommend_reason_bean_info where type = '2'.
        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("delete from ");
        sqlStatement.append(TABLE_NAME);
        sqlStatement.append(" where type = ");
        sqlStatement.append("'");
        sqlStatement.append(type);
        sqlStatement.append("'");
        try {
            executeRaw(sqlStatement.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
