package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stores TrainInfoItem rows in the ETrainCertificationDatabase, as DBFlow's processor writes its adapters:
 * one column a field.
 */
public final class TrainInfoItem_Adapter extends ModelAdapter<TrainInfoItem> {

    public TrainInfoItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<TrainInfoItem> getModelClass() {
        return TrainInfoItem.class;
    }

    @Override
    public String getTableName() {
        return "TrainInfoItem";
    }

    @Override
    public String getCreationQuery() {
        // Names here must match those in the two binding methods. IF NOT EXISTS keeps an installed
        // table as it was, so added columns need a migration.
        return "CREATE TABLE IF NOT EXISTS `TrainInfoItem`(`id` TEXT, `title` TEXT, `description` TEXT, `coverUrl` TEXT, `userCount` INTEGER, `periodDisplayType` INTEGER, `courseHour` REAL, `courseCount` INTEGER, `experienceType` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public TrainInfoItem newInstance() {
        return new TrainInfoItem();
    }

    @Override
    public void bindToContentValues(ContentValues values, TrainInfoItem model) {
        values.put("id", model.id);
        values.put("title", model.title);
        values.put("description", model.description);
        values.put("coverUrl", model.coverUrl);
        values.put("userCount", model.userCount);
        values.put("periodDisplayType", model.periodDisplayType);
        values.put("courseHour", model.courseHour);
        values.put("courseCount", model.courseCount);
        // The boolean goes in as 1 or 0, which getBoolean reads back.
        values.put("experienceType", model.experienceType ? 1 : 0);
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainInfoItem model) {
        model.id = getString(cursor, "id");
        model.title = getString(cursor, "title");
        model.description = getString(cursor, "description");
        model.coverUrl = getString(cursor, "coverUrl");
        model.userCount = getInt(cursor, "userCount");
        model.periodDisplayType = getInt(cursor, "periodDisplayType");
        model.courseHour = getDouble(cursor, "courseHour");
        model.courseCount = getInt(cursor, "courseCount");
        model.experienceType = getBoolean(cursor, "experienceType");
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainInfoItem model) {
        return ConditionGroup.clause()
                .and(TrainInfoItem_Table.id.eq(model.id));
    }
}
