/*
 * Stores a list of TaskLog objects as JSON in one text column. typeOfT() makes the inherited
 * reader parse the column as List<TaskLog>, and getSingleton() gives ORMLite the one shared
 * instance.
 */
package com.nd.sdp.transaction.sdk.db.ormpersister;

import com.google.gson.reflect.TypeToken;
import com.nd.sdp.transaction.sdk.bean.TaskLog;

import java.lang.reflect.Type;
import java.util.List;

public class TaskLogPersister extends BaseJsonDataPersister<TaskLog> {
    private static final TaskLogPersister singleTon = new TaskLogPersister();

    public static TaskLogPersister getSingleton(){
        return  singleTon;
    }

    private TaskLogPersister() {

    }

    @Override
    protected Type typeOfT() {
        return new TypeToken<List<TaskLog>>() {
        }.getType();
    }
}
