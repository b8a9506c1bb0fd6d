package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stores TrainCourse rows in the ETrainCertificationDatabase, as DBFlow's processor writes its adapters:
 * one column a field.
 */
public final class TrainCourse_Adapter extends ModelAdapter<TrainCourse> {

    public TrainCourse_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<TrainCourse> getModelClass() {
        return TrainCourse.class;
    }

    @Override
    public String getTableName() {
        return "TrainCourse";
    }

    @Override
    public String getCreationQuery() {
        // The key is the pair (trainId, courseId). REAL keeps fractional hours.
        return "CREATE TABLE IF NOT EXISTS `TrainCourse`(`trainId` TEXT, `courseId` TEXT, `title` TEXT, `coverUrl` TEXT, `source` INTEGER, `require` INTEGER, `courseHour` REAL, PRIMARY KEY(`trainId`, `courseId`))";
    }

    @Override
    public TrainCourse newInstance() {
        return new TrainCourse();
    }

    @Override
    public void bindToContentValues(ContentValues values, TrainCourse model) {
        // selected has no column and is never written, so it is not kept.
        values.put("trainId", model.trainId);
        values.put("courseId", model.courseId);
        values.put("title", model.title);
        values.put("coverUrl", model.coverUrl);
        values.put("source", model.source);
        // true is stored as 1 and false as 0; getBoolean reads it back.
        values.put("require", model.require ? 1 : 0);
        values.put("courseHour", model.courseHour);
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainCourse model) {
        model.trainId = getString(cursor, "trainId");
        model.courseId = getString(cursor, "courseId");
        model.title = getString(cursor, "title");
        model.coverUrl = getString(cursor, "coverUrl");
        model.source = getInt(cursor, "source");
        model.require = getBoolean(cursor, "require");
        model.courseHour = getDouble(cursor, "courseHour");
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainCourse model) {
        // Both key columns must match. trainId alone would pick every course of the train.
        return ConditionGroup.clause()
                .and(TrainCourse_Table.trainId.eq(model.trainId))
                .and(TrainCourse_Table.courseId.eq(model.courseId));
    }
}
