package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are ignored when this is read from JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityFilterParam {
    public String typeId;
    public String beginDate;
    public String endDate;
    public String area0Id;
    public String area1Id;
    public String area2Id;
    public String area3Id;
    public String getTypeId() {
        return typeId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setArea0Id(String area0Id) {
        this.area0Id = area0Id;
    }

    public void setArea1Id(String area1Id) {
        this.area1Id = area1Id;
    }

    public void setArea2Id(String area2Id) {
        this.area2Id = area2Id;
    }

    public void setArea3Id(String area3Id) {
        this.area3Id = area3Id;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Clears only the four area levels; type and dates stay as they are.
     */
    public void clearAreaIds() {
        area0Id = null;
        area1Id = null;
        area2Id = null;
        area3Id = null;
    }
    /** The OData-style filter: "type_id eq X and begin_date ge .. and area0_id eq ..", or "" when empty. */
    public String paramsToString() {
        StringBuilder sb = new StringBuilder();
        append(sb, "type_id eq ", typeId);
        append(sb, "begin_date ge ", beginDate);
        append(sb, "end_date le ", endDate);
        append(sb, "area0_id eq ", area0Id);
        append(sb, "area1_id eq ", area1Id);
        append(sb, "area2_id eq ", area2Id);
        append(sb, "area3_id eq ", area3Id);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String prefix, String value) {
        // Null and empty values add no clause, so a filter with nothing set gives "".
        if (value == null || value.isEmpty()) {
            return;
        }
        // " and " goes only between clauses; typeId "3" with area1Id "7" gives "type_id eq 3 and
        // area1_id eq 7".
        if (sb.length() > 0) {
            sb.append(" and ");
        }
        // Values are appended as given, without quoting or escaping, so callers pass them in the
        // form the filter expects.
        sb.append(prefix).append(value);
    }
}
