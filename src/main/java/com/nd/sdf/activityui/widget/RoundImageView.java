package com.nd.sdf.activityui.widget;


// Written for the activity UI part: the project's own class, reduced to what its callers use.

public class RoundImageView extends android.widget.ImageView {
    public RoundImageView(android.content.Context c) { super(c); }
    public RoundImageView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
