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
        // Names must match those in bindToContentValues and loadFromCursor. IF NOT EXISTS never
        // alters an existing table, so a new column needs a migration.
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
        model.trainId = getString(cursor, "trainId");
        model.registStatus = getInt(cursor, "registStatus");
        model.progress = getInt(cursor, "progress");
        model.demandCourseHour = getDouble(cursor, "demandCourseHour");
        model.finishDemandCourseHour = getDouble(cursor, "finishDemandCourseHour");
        model.finishOptionHour = getDouble(cursor, "finishOptionHour");
        model.finishRequireHour = getDouble(cursor, "finishRequireHour");
        model.finishResourceCount = getInt(cursor, "finishResourceCount");
        model.resourceTotalCount = getInt(cursor, "resourceTotalCount");
        model.lastStudyCourseId = getString(cursor, "lastStudyCourseId");
        model.lastStudyCourseIdSource = getInt(cursor, "lastStudyCourseIdSource");
        model.lastStudyCourseName = getString(cursor, "lastStudyCourseName");
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainProgress model) {
        return ConditionGroup.clause()
                .and(TrainProgress_Table.trainId.eq(model.trainId));
    }
}
