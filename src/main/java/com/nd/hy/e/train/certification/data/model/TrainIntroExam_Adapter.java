package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stores TrainIntroExam rows in the ETrainCertificationDatabase, as DBFlow's processor writes its adapters:
 * one column a field.
 */
public final class TrainIntroExam_Adapter extends ModelAdapter<TrainIntroExam> {

    public TrainIntroExam_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<TrainIntroExam> getModelClass() {
        return TrainIntroExam.class;
    }

    @Override
    public String getTableName() {
        return "TrainIntroExam";
    }

    @Override
    public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TrainIntroExam`(`id` TEXT, `trainId` TEXT, `title` TEXT, `startTime` TEXT, `endTime` TEXT, `duration` INTEGER, `status` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public TrainIntroExam newInstance() {
        return new TrainIntroExam();
    }

    @Override
    public void bindToContentValues(ContentValues values, TrainIntroExam model) {
        values.put("id", model.id);
        values.put("trainId", model.trainId);
        values.put("title", model.title);
        values.put("startTime", model.startTime);
        values.put("endTime", model.endTime);
        values.put("duration", model.duration);
        values.put("status", model.status);
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainIntroExam model) {
        int index;
        index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.id = cursor.getString(index);
        }
        index = cursor.getColumnIndex("trainId");
        if (index != -1 && !cursor.isNull(index)) {
            model.trainId = cursor.getString(index);
        }
        index = cursor.getColumnIndex("title");
        if (index != -1 && !cursor.isNull(index)) {
            model.title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("startTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.startTime = cursor.getString(index);
        }
        index = cursor.getColumnIndex("endTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.endTime = cursor.getString(index);
        }
        index = cursor.getColumnIndex("duration");
        if (index != -1 && !cursor.isNull(index)) {
            model.duration = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("status");
        if (index != -1 && !cursor.isNull(index)) {
            model.status = cursor.getInt(index);
        }
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainIntroExam model) {
        return ConditionGroup.clause()
                .and(TrainIntroExam_Table.id.eq(model.id));
    }
}
