package com.nd.bookreview.view;

public abstract class TagAdapter {
}
