/*
 * Stores and removes MessageModel rows through one lazily created DAO built on BaseDao. Callers
 * get it from getInstance(), and releaseInstance() drops it so the next getInstance() builds a new
 * one. Per-task lookups and deletes match the task_instance_id column, while deleteAllMessage
 * empties the whole table.
 */
package com.nd.sdp.transaction.sdk.db.dao;

import android.util.Log;

import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.transaction.sdk.bean.MessageModel;

import java.sql.SQLException;
import java.util.List;

public class MessageDao extends BaseDao<MessageModel>{

    protected static volatile MessageDao sInstance;


    private MessageDao() {

    }

    public static synchronized void releaseInstance() {
        sInstance = null;
    }

    /**
     * Checks the volatile field, locks, then checks again, so only one thread constructs the
     * object and later calls skip the lock.
     */
    public  static MessageDao getInstance() {
        if(sInstance == null) {
            synchronized(MessageDao.class) {
                if(sInstance == null) {
                    sInstance = new MessageDao();
                }
            }
        }
        return sInstance;
    }


    //根据任务id 删除消息信息
    public Boolean deleteAllMessageByTaskId(String  task_instance_id) {
        // Matching rows are fetched first and then deleted one at a time; the result is true
        // whether or not any row matched.
        List<MessageModel>  messageModelList=  getDao().queryForEq("task_instance_id",task_instance_id);

        if(messageModelList!= null){
            for(MessageModel  messageModel : messageModelList){
                getDao().delete(messageModel);
            }
        }
        return true;
    }


    //根据任务id 查询消息信息
    public List<MessageModel> queryAllMessageByTaskId(String  task_instance_id) {
        return  getDao().queryForEq("task_instance_id",task_instance_id);
    }

    //删除所有消息信息
    public Boolean deleteAllMessage(){
        try {
            TableUtils.clearTable(getDao().getConnectionSource(),MessageModel.class);
        }catch (SQLException  e){
            Log.e("MessageDao", "deleteAllMessage: " +e );
        }

        // Returns true even when clearing fails; the SQLException is only logged.
        return true;
    }

}
