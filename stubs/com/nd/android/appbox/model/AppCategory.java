// Stand-in for the app box SDK's AppCategory (outside code): a named group of apps.
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCategory extends AppBaseType {
    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("apps")
    private List<AppCategoryItem> categoryItemList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<AppCategoryItem> getCategoryItemList() {
        return categoryItemList;
    }

    public void setCategoryItemList(List<AppCategoryItem> categoryItemList) {
        this.categoryItemList = categoryItemList;
    }
}
