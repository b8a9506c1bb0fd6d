package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stores TrainActionRule rows in the ETrainCertificationDatabase, as DBFlow's processor writes its adapters:
 * one column a field, object fields as JSON text.
 */
public final class TrainActionRule_Adapter extends ModelAdapter<TrainActionRule> {

    public TrainActionRule_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<TrainActionRule> getModelClass() {
        return TrainActionRule.class;
    }

    @Override
    public String getTableName() {
        return "TrainActionRule";
    }

    @Override
    public String getCreationQuery() {
        // trainId is the key. action is TEXT holding the JSON of TrainAction, so its fields cannot
        // be queried in SQL.
        return "CREATE TABLE IF NOT EXISTS `TrainActionRule`(`trainId` TEXT, `result` INTEGER, `action` TEXT, PRIMARY KEY(`trainId`))";
    }

    @Override
    public TrainActionRule newInstance() {
        return new TrainActionRule();
    }

    @Override
    public void bindToContentValues(ContentValues values, TrainActionRule model) {
        values.put("trainId", model.trainId);
        // SQLite has no boolean type: true is stored as 1 and false as 0.
        values.put("result", model.result ? 1 : 0);
        // A null action is stored as SQL NULL, not as the JSON text "null".
        values.put("action", model.action == null ? null : BaseManager.GSON.toJson(model.action));
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainActionRule model) {
        model.trainId = getString(cursor, "trainId");
        model.result = getBoolean(cursor, "result");
        // Gson returns null for a null string, so a NULL column reads back as a null action.
        model.action = BaseManager.GSON.fromJson(getString(cursor, "action"), TrainActionRule.TrainAction.class);
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainActionRule model) {
        // Rows are matched by trainId alone, which is the table's whole key.
        return ConditionGroup.clause()
                .and(TrainActionRule_Table.trainId.eq(model.trainId));
    }
}
