package com.nd.bookreview.activity;

public class RecommendBookActivity {
}
