// Stand-in for the ele common UI library's SingleFilterResult (outside code): the values picked in
// one group of a filter panel, handed on as an event's data.
package com.nd.sdp.android.ele.common.ui.filter.data;

import java.io.Serializable;
import java.util.List;

public class SingleFilterResult implements Serializable {

    private List<String> valueList;

    public SingleFilterResult() {
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }
}
