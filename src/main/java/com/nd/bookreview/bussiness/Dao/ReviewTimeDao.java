/*
 * Keeps a per-post local cache of thread entries as ReviewTimeBean rows in table review_time_bean,
 * read back newest first by created_at. refreshCacheBean clears every row for the post by post_id
 * and then inserts one bean built from each CmtIrtThreadInfo. queryBlogList registers the entity
 * class with the ORM helper and runs a filtered, sorted query. Exceptions are printed rather than
 * thrown, so callers see only missing rows or a null result.
 */
package com.nd.bookreview.bussiness.Dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.bookreview.bussiness.bean.ReviewTimeBean;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.util.List;

public class ReviewTimeDao extends OrmDao<ReviewTimeBean, String>{

    /**
     * Named directly in the raw delete SQL below, so it has to match the table holding the bean's
     * rows.
     */
    public static final String TABLE_NAME = "review_time_bean";

    public void refreshCacheBean(String postId, List<CmtIrtThreadInfo> timeList){
        // A null list skips the refresh entirely; an empty list still deletes the post's cached
        // rows.
        if(timeList != null) {
            try {
                deleteCache(postId);
                for(CmtIrtThreadInfo info : timeList) {
                    ReviewTimeBean reviewPraiseBean = new ReviewTimeBean(info);
                    // Inserts are caught one by one, so a failing entry does not abort the
                    // remaining inserts.
                    try {
                        insert(reviewPraiseBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteCache(String postId){
        // A null postId is written as the text null by String.valueOf; for id x'y the statement
        // reads delete from review_time_bean where post_id = 'x''y'.
        StringBuilder deleteSql = new StringBuilder();
        // escape single quotes so the id stays inside the SQL string literal
        deleteSql.append("delete from ").append(TABLE_NAME).append(" where ").append("post_id")
                .append(" = '").append(String.valueOf(postId).replace("'", "''")).append("'");
        try {
            executeRaw(deleteSql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CmtIrtThreadInfo> queryBlogList(String postId){
        List<CmtIrtThreadInfo> list = null;
        try {
            // The first generic argument of the superclass OrmDao<ReviewTimeBean, String> gives
            // ReviewTimeBean as the queried entity.
            Class entityClass = ReflectHelper.getSuperClassGenericType(getClass(), 0);
            OrmDatabaseHelper dbHelper = OrmHandler.getOrmDatabaseHelper();
            if (dbHelper != null) {
                RuntimeExceptionDao dao = dbHelper.registerOrmClass(entityClass);

                QueryBuilder builder = dao.queryBuilder();
                builder.where().eq("post_id", postId);
                // Descending order on created_at puts the most recent entries first.
                builder.orderBy("created_at", false);
                list = builder.query();
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

}
