package com.nd.hy.android.lesson.data.store;

public class EvaluationStore {
}
