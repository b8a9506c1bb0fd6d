package com.nd.android.im.remind.ui.view.platter;

/** Makes the tile views of the alarm dialog's row (the same views as the detail grid). */
public class HorzScrollViewDialogFactory extends GridViewFactory {
}
