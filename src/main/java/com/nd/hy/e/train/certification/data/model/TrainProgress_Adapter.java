package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stores TrainProgress rows in the ETrainCertificationDatabase, as DBFlow's processor writes its adapters:
 * one column a field.
 */
public final class TrainProgress_Adapter extends ModelAdapter<TrainProgress> {

    public TrainProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<TrainProgress> getModelClass() {
        return TrainProgress.class;
    }

    @Override
    public String getTableName() {
        return "TrainProgress";
    }

    @Override
    public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TrainProgress`(`trainId` TEXT, `registStatus` INTEGER, `progress` INTEGER, `demandCourseHour` REAL, `finishDemandCourseHour` REAL, `finishOptionHour` REAL, `finishRequireHour` REAL, `finishResourceCount` INTEGER, `resourceTotalCount` INTEGER, `lastStudyCourseId` TEXT, `lastStudyCourseIdSource` INTEGER, `lastStudyCourseName` TEXT, PRIMARY KEY(`trainId`))";
    }

    @Override
    public TrainProgress newInstance() {
        return new TrainProgress();
    }

    @Override
    public void bindToContentValues(ContentValues values, TrainProgress model) {
        values.put("trainId", model.trainId);
        values.put("registStatus", model.registStatus);
        values.put("progress", model.progress);
        values.put("demandCourseHour", model.demandCourseHour);
        values.put("finishDemandCourseHour", model.finishDemandCourseHour);
        values.put("finishOptionHour", model.finishOptionHour);
        values.put("finishRequireHour", model.finishRequireHour);
        values.put("finishResourceCount", model.finishResourceCount);
        values.put("resourceTotalCount", model.resourceTotalCount);
        values.put("lastStudyCourseId", model.lastStudyCourseId);
        values.put("lastStudyCourseIdSource", model.lastStudyCourseIdSource);
        values.put("lastStudyCourseName", model.lastStudyCourseName);
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainProgress model) {
        int index;
        index = cursor.getColumnIndex("trainId");
        if (index != -1 && !cursor.isNull(index)) {
            model.trainId = cursor.getString(index);
        }
        index = cursor.getColumnIndex("registStatus");
        if (index != -1 && !cursor.isNull(index)) {
            model.registStatus = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("progress");
        if (index != -1 && !cursor.isNull(index)) {
            model.progress = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("demandCourseHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.demandCourseHour = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("finishDemandCourseHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.finishDemandCourseHour = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("finishOptionHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.finishOptionHour = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("finishRequireHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.finishRequireHour = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("finishResourceCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.finishResourceCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("resourceTotalCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.resourceTotalCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("lastStudyCourseId");
        if (index != -1 && !cursor.isNull(index)) {
            model.lastStudyCourseId = cursor.getString(index);
        }
        index = cursor.getColumnIndex("lastStudyCourseIdSource");
        if (index != -1 && !cursor.isNull(index)) {
            model.lastStudyCourseIdSource = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("lastStudyCourseName");
        if (index != -1 && !cursor.isNull(index)) {
            model.lastStudyCourseName = cursor.getString(index);
        }
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainProgress model) {
        return ConditionGroup.clause()
                .and(TrainProgress_Table.trainId.eq(model.trainId));
    }
}
