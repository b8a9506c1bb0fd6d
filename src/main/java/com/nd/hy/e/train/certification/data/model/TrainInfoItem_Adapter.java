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
        values.put("experienceType", model.experienceType ? 1 : 0);
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainInfoItem model) {
        int index;
        index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.id = cursor.getString(index);
        }
        index = cursor.getColumnIndex("title");
        if (index != -1 && !cursor.isNull(index)) {
            model.title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("description");
        if (index != -1 && !cursor.isNull(index)) {
            model.description = cursor.getString(index);
        }
        index = cursor.getColumnIndex("coverUrl");
        if (index != -1 && !cursor.isNull(index)) {
            model.coverUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("userCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.userCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("periodDisplayType");
        if (index != -1 && !cursor.isNull(index)) {
            model.periodDisplayType = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("courseHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.courseHour = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("courseCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.courseCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("experienceType");
        if (index != -1 && !cursor.isNull(index)) {
            model.experienceType = cursor.getInt(index) != 0;
        }
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainInfoItem model) {
        return ConditionGroup.clause()
                .and(TrainInfoItem_Table.id.eq(model.id));
    }
}
