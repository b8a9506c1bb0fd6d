package com.nd.bookreview.activity;

public class RecommendCommentActivity {
}
