package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Map;

/**
 * Stores TrainInfoIntro rows in the ETrainCertificationDatabase, as DBFlow's processor writes its adapters:
 * one column a field, object fields as JSON text.
 */
public final class TrainInfoIntro_Adapter extends ModelAdapter<TrainInfoIntro> {

    /**
     * The adapter reads and writes through the database definition passed here.
     */
    public TrainInfoIntro_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<TrainInfoIntro> getModelClass() {
        return TrainInfoIntro.class;
    }

    @Override
    public String getTableName() {
        return "TrainInfoIntro";
    }

    @Override
    public String getCreationQuery() {
        // Column names here must match the keys in bindToContentValues and loadFromCursor. IF NOT
        // EXISTS leaves an existing table unchanged, so a column added here reaches installed
        // databases only through a migration.
        return "CREATE TABLE IF NOT EXISTS `TrainInfoIntro`(`id` TEXT, `title` TEXT, `description` TEXT, `attention` TEXT, `coverUrl` TEXT, `projectId` INTEGER, `enabled` INTEGER, `trainStatus` INTEGER, `isAccessed` INTEGER, `registType` INTEGER, `registNum` INTEGER, `registNumLimit` INTEGER, `registStartTime` TEXT, `registEndTime` TEXT, `studyTimeLimitType` INTEGER, `studyStartTime` TEXT, `studyEndTime` TEXT, `studyDays` INTEGER, `unlockCriteria` INTEGER, `selectCourseConfig` INTEGER, `selectCourseCaption` TEXT, `periodDisplayType` INTEGER, `courseHour` REAL, `demandRequireHour` REAL, `demandOptionHour` REAL, `requireCourseCount` INTEGER, `optionCourseCount` INTEGER, `examCount` INTEGER, `userCount` INTEGER, `hasEnrollVoucheer` INTEGER, `canScanUserEnrollVoucher` INTEGER, `sourceInfo` TEXT, `trainShareInfo` TEXT, `appraiseStatInfo` TEXT, `bizViewConfig` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public TrainInfoIntro newInstance() {
        return new TrainInfoIntro();
    }

    @Override
    public void bindToContentValues(ContentValues values, TrainInfoIntro model) {
        values.put("id", model.id);
        values.put("title", model.title);
        values.put("description", model.description);
        values.put("attention", model.attention);
        values.put("coverUrl", model.coverUrl);
        values.put("projectId", model.projectId);
        values.put("enabled", model.enabled ? 1 : 0);
        values.put("trainStatus", model.trainStatus);
        values.put("isAccessed", model.isAccessed ? 1 : 0);
        values.put("registType", model.registType);
        values.put("registNum", model.registNum);
        values.put("registNumLimit", model.registNumLimit);
        values.put("registStartTime", model.registStartTime);
        values.put("registEndTime", model.registEndTime);
        values.put("studyTimeLimitType", model.studyTimeLimitType);
        values.put("studyStartTime", model.studyStartTime);
        values.put("studyEndTime", model.studyEndTime);
        values.put("studyDays", model.studyDays);
        values.put("unlockCriteria", model.unlockCriteria);
        values.put("selectCourseConfig", model.selectCourseConfig);
        values.put("selectCourseCaption", model.selectCourseCaption);
        values.put("periodDisplayType", model.periodDisplayType);
        values.put("courseHour", model.courseHour);
        values.put("demandRequireHour", model.demandRequireHour);
        values.put("demandOptionHour", model.demandOptionHour);
        values.put("requireCourseCount", model.requireCourseCount);
        values.put("optionCourseCount", model.optionCourseCount);
        values.put("examCount", model.examCount);
        values.put("userCount", model.userCount);
        values.put("hasEnrollVoucheer", model.hasEnrollVoucheer ? 1 : 0);
        values.put("canScanUserEnrollVoucher", model.canScanUserEnrollVoucher ? 1 : 0);
        // Gson turns null into the text "null", so the check stores SQL NULL for an absent object.
        // This holds for each of the four JSON columns.
        values.put("sourceInfo", model.sourceInfo == null ? null : BaseManager.GSON.toJson(model.sourceInfo));
        values.put("trainShareInfo", model.trainShareInfo == null ? null : BaseManager.GSON.toJson(model.trainShareInfo));
        values.put("appraiseStatInfo", model.appraiseStatInfo == null ? null : BaseManager.GSON.toJson(model.appraiseStatInfo));
        values.put("bizViewConfig", model.bizViewConfig == null ? null : BaseManager.GSON.toJson(model.bizViewConfig));
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainInfoIntro model) {
        model.id = getString(cursor, "id");
        model.title = getString(cursor, "title");
        model.description = getString(cursor, "description");
        model.attention = getString(cursor, "attention");
        model.coverUrl = getString(cursor, "coverUrl");
        model.projectId = getInt(cursor, "projectId");
        model.enabled = getBoolean(cursor, "enabled");
        model.trainStatus = getInt(cursor, "trainStatus");
        model.isAccessed = getBoolean(cursor, "isAccessed");
        model.registType = getInt(cursor, "registType");
        model.registNum = getInt(cursor, "registNum");
        model.registNumLimit = getInt(cursor, "registNumLimit");
        model.registStartTime = getString(cursor, "registStartTime");
        model.registEndTime = getString(cursor, "registEndTime");
        model.studyTimeLimitType = getInt(cursor, "studyTimeLimitType");
        model.studyStartTime = getString(cursor, "studyStartTime");
        model.studyEndTime = getString(cursor, "studyEndTime");
        model.studyDays = getInt(cursor, "studyDays");
        model.unlockCriteria = getInt(cursor, "unlockCriteria");
        model.selectCourseConfig = getInt(cursor, "selectCourseConfig");
        model.selectCourseCaption = getString(cursor, "selectCourseCaption");
        model.periodDisplayType = getInt(cursor, "periodDisplayType");
        model.courseHour = getDouble(cursor, "courseHour");
        model.demandRequireHour = getDouble(cursor, "demandRequireHour");
        model.demandOptionHour = getDouble(cursor, "demandOptionHour");
        model.requireCourseCount = getInt(cursor, "requireCourseCount");
        model.optionCourseCount = getInt(cursor, "optionCourseCount");
        model.examCount = getInt(cursor, "examCount");
        model.userCount = getInt(cursor, "userCount");
        model.hasEnrollVoucheer = getBoolean(cursor, "hasEnrollVoucheer");
        model.canScanUserEnrollVoucher = getBoolean(cursor, "canScanUserEnrollVoucher");
        // fromJson returns null for null text, so an object stored as NULL comes back null.
        model.sourceInfo = BaseManager.GSON.fromJson(getString(cursor, "sourceInfo"), SourceInfo.class);
        model.trainShareInfo = BaseManager.GSON.fromJson(getString(cursor, "trainShareInfo"), TrainShareInfo.class);
        model.appraiseStatInfo = BaseManager.GSON.fromJson(getString(cursor, "appraiseStatInfo"), TrainInfoIntro.AppraiseStatInfo.class);
        // A class literal cannot carry the Map's type arguments, so a TypeToken supplies them.
        // Gson reads numbers under Object as Double: a stored {"rows":3} comes back holding 3.0.
        model.bizViewConfig = BaseManager.GSON.fromJson(getString(cursor, "bizViewConfig"),
                new TypeToken<Map<String, Object>>() {
                }.getType());
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainInfoIntro model) {
        // The id column alone picks the row to update, delete or check. Models sharing an id
        // therefore map to one row.
        return ConditionGroup.clause()
                .and(TrainInfoIntro_Table.id.eq(model.id));
    }
}
