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
        // Column names must match the binding methods. Because of IF NOT EXISTS, a changed column
        // list only reaches new installs.
        return "CREATE TABLE IF NOT EXISTS `TrainIntroExam`(`id` TEXT, `title` TEXT, `startTime` TEXT, `endTime` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public TrainIntroExam newInstance() {
        return new TrainIntroExam();
    }

    @Override
    public void bindToContentValues(ContentValues values, TrainIntroExam model) {
        values.put("id", model.id);
        values.put("title", model.title);
        values.put("startTime", model.startTime);
        values.put("endTime", model.endTime);
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainIntroExam model) {
        model.id = getString(cursor, "id");
        model.title = getString(cursor, "title");
        model.startTime = getString(cursor, "startTime");
        model.endTime = getString(cursor, "endTime");
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainIntroExam model) {
        return ConditionGroup.clause()
                .and(TrainIntroExam_Table.id.eq(model.id));
    }
}
