package com.nd.bookreview.view;

public class TipsToast {
}
