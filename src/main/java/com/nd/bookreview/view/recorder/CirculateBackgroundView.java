package com.nd.bookreview.view.recorder;

public class CirculateBackgroundView {
}
