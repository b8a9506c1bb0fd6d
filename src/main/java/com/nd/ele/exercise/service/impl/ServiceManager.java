package com.nd.ele.exercise.service.impl;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.nd.ele.exercise.sdp.EleExerciseComponent;
import com.nd.ele.exercise.service.ExerciseApi;
import com.nd.ele.exercise.service.ExerciseGatewayApi;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The clients of the exercise servers, each at its address in the component's settings
 * (exercise_api_host, exercise_gateway_host); answers are snake_case JSON.
 */
public enum ServiceManager {
    INSTANCE;

    public ExerciseApi getApiClient() {
        return create(EleExerciseComponent.KEY_API_HOST, ExerciseApi.class);
    }

    public ExerciseGatewayApi getGatewayClient() {
        return create(EleExerciseComponent.KEY_GATEWAY_HOST, ExerciseGatewayApi.class);
    }

    /**
     * A new client is built on every call, with the host read at that moment, so a changed setting
     * applies to the next client.
     */
    private static <T> T create(String hostKey, Class<T> api) {
        return new RestAdapter.Builder()
                .setEndpoint(EleExerciseComponent.getHost(hostKey))
                .setClient(new UcUrlConnectionClient())
                .setConverter(new GsonConverter(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                .build()
                .create(api);
    }
}
