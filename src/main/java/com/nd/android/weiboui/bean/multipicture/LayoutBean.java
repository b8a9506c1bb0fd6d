package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;

/** Bean LayoutBean. */
public class LayoutBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String icon;
    private String pressedIcon;
    /**
     * imageCount, rowCount and columCount are independent ints defaulting to 0; a layout with 0
     * rows or columns is not rejected here.
     */
    private int imageCount;
    private int rowCount;
    private int columCount;
    private int cellSpace;
    /**
     * Stays null until set. Nothing here keeps its size equal to imageCount or rowCount times
     * columCount, so check both before indexing by image.
     */
    private java.util.List<CellBean> cellLayouts;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getIcon() { return icon; }
    public void setIcon(String v) { this.icon = v; }
    public String getPressedIcon() { return pressedIcon; }
    public void setPressedIcon(String v) { this.pressedIcon = v; }
    public int getImageCount() { return imageCount; }
    public void setImageCount(int v) { this.imageCount = v; }
    public int getRowCount() { return rowCount; }
    public void setRowCount(int v) { this.rowCount = v; }
    public int getColumCount() { return columCount; }
    public void setColumCount(int v) { this.columCount = v; }
    public int getCellSpace() { return cellSpace; }
    public void setCellSpace(int v) { this.cellSpace = v; }
    public java.util.List<CellBean> getCellLayouts() { return cellLayouts; }
    public void setCellLayouts(java.util.List<CellBean> v) { this.cellLayouts = v; }

}
