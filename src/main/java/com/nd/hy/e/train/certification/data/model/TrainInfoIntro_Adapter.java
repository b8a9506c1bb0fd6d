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
        values.put("sourceInfo", model.sourceInfo == null ? null : BaseManager.GSON.toJson(model.sourceInfo));
        values.put("trainShareInfo", model.trainShareInfo == null ? null : BaseManager.GSON.toJson(model.trainShareInfo));
        values.put("appraiseStatInfo", model.appraiseStatInfo == null ? null : BaseManager.GSON.toJson(model.appraiseStatInfo));
        values.put("bizViewConfig", model.bizViewConfig == null ? null : BaseManager.GSON.toJson(model.bizViewConfig));
    }

    @Override
    public void loadFromCursor(Cursor cursor, TrainInfoIntro model) {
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
        index = cursor.getColumnIndex("attention");
        if (index != -1 && !cursor.isNull(index)) {
            model.attention = cursor.getString(index);
        }
        index = cursor.getColumnIndex("coverUrl");
        if (index != -1 && !cursor.isNull(index)) {
            model.coverUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("projectId");
        if (index != -1 && !cursor.isNull(index)) {
            model.projectId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("enabled");
        if (index != -1 && !cursor.isNull(index)) {
            model.enabled = cursor.getInt(index) != 0;
        }
        index = cursor.getColumnIndex("trainStatus");
        if (index != -1 && !cursor.isNull(index)) {
            model.trainStatus = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("isAccessed");
        if (index != -1 && !cursor.isNull(index)) {
            model.isAccessed = cursor.getInt(index) != 0;
        }
        index = cursor.getColumnIndex("registType");
        if (index != -1 && !cursor.isNull(index)) {
            model.registType = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("registNum");
        if (index != -1 && !cursor.isNull(index)) {
            model.registNum = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("registNumLimit");
        if (index != -1 && !cursor.isNull(index)) {
            model.registNumLimit = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("registStartTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.registStartTime = cursor.getString(index);
        }
        index = cursor.getColumnIndex("registEndTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.registEndTime = cursor.getString(index);
        }
        index = cursor.getColumnIndex("studyTimeLimitType");
        if (index != -1 && !cursor.isNull(index)) {
            model.studyTimeLimitType = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("studyStartTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.studyStartTime = cursor.getString(index);
        }
        index = cursor.getColumnIndex("studyEndTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.studyEndTime = cursor.getString(index);
        }
        index = cursor.getColumnIndex("studyDays");
        if (index != -1 && !cursor.isNull(index)) {
            model.studyDays = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("unlockCriteria");
        if (index != -1 && !cursor.isNull(index)) {
            model.unlockCriteria = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("selectCourseConfig");
        if (index != -1 && !cursor.isNull(index)) {
            model.selectCourseConfig = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("selectCourseCaption");
        if (index != -1 && !cursor.isNull(index)) {
            model.selectCourseCaption = cursor.getString(index);
        }
        index = cursor.getColumnIndex("periodDisplayType");
        if (index != -1 && !cursor.isNull(index)) {
            model.periodDisplayType = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("courseHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.courseHour = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("demandRequireHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.demandRequireHour = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("demandOptionHour");
        if (index != -1 && !cursor.isNull(index)) {
            model.demandOptionHour = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("requireCourseCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.requireCourseCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("optionCourseCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.optionCourseCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("examCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.examCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("userCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.userCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("hasEnrollVoucheer");
        if (index != -1 && !cursor.isNull(index)) {
            model.hasEnrollVoucheer = cursor.getInt(index) != 0;
        }
        index = cursor.getColumnIndex("canScanUserEnrollVoucher");
        if (index != -1 && !cursor.isNull(index)) {
            model.canScanUserEnrollVoucher = cursor.getInt(index) != 0;
        }
        index = cursor.getColumnIndex("sourceInfo");
        if (index != -1 && !cursor.isNull(index)) {
            model.sourceInfo = BaseManager.GSON.fromJson(cursor.getString(index), SourceInfo.class);
        }
        index = cursor.getColumnIndex("trainShareInfo");
        if (index != -1 && !cursor.isNull(index)) {
            model.trainShareInfo = BaseManager.GSON.fromJson(cursor.getString(index), TrainShareInfo.class);
        }
        index = cursor.getColumnIndex("appraiseStatInfo");
        if (index != -1 && !cursor.isNull(index)) {
            model.appraiseStatInfo = BaseManager.GSON.fromJson(cursor.getString(index), TrainInfoIntro.AppraiseStatInfo.class);
        }
        index = cursor.getColumnIndex("bizViewConfig");
        if (index != -1 && !cursor.isNull(index)) {
            model.bizViewConfig = BaseManager.GSON.<Map<String, Object>>fromJson(cursor.getString(index), new TypeToken<Map<String, Object>>() {
            }.getType());
        }
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(TrainInfoIntro model) {
        return ConditionGroup.clause()
                .and(TrainInfoIntro_Table.id.eq(model.id));
    }
}
