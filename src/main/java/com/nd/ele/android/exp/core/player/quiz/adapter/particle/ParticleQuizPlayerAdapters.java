package com.nd.ele.android.exp.core.player.quiz.adapter.particle;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Makes the particle (courseware exercise) quiz's adapter for the paper player.
 */
public class ParticleQuizPlayerAdapters {

    public static BaseQuizPlayerAdapter create(Context context, ProblemContext problemContext, ExpCoreConfig config) {
        // Each call makes a new adapter registered on the event bus, so the caller must call its
        // onDestroy.
        return new ParticleQuizPlayerAdapter(context, problemContext, config);
    }
}
