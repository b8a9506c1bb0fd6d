package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;

/** Bean CellBean. */
public class CellBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * One cell of a LayoutBean's cellLayouts; left, top, width and height all default to 0 until
     * set.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    public int getLeft() { return left; }
    public void setLeft(int v) { this.left = v; }
    public int getTop() { return top; }
    public void setTop(int v) { this.top = v; }
    public int getWidth() { return width; }
    public void setWidth(int v) { this.width = v; }
    public int getHeight() { return height; }
    public void setHeight(int v) { this.height = v; }

}
