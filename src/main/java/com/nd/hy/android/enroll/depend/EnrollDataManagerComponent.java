package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.google.gson.Gson;
import com.nd.hy.android.enroll.client.EnrollApi;

/**
 * The enrolment data layer that the stores ask for their requests; {@link Instance} holds the one
 * that the component's start built.
 */
public interface EnrollDataManagerComponent {

    Context context();

    Gson gson();

    EnrollApi api();

    EnrollApi gatewayApi();

    final class Instance {
        /**
         * The field is volatile so that a component set by init on one thread is seen by the
         * stores on other threads.
         */
        private static volatile EnrollDataManagerComponent sComponent;

        private Instance() {
        }

        public static void init(EnrollDataManagerComponent component) {
            sComponent = component;
        }

        /**
         * This throws until init has been called. Calling init again replaces the component for
         * every later call.
         */
        public static EnrollDataManagerComponent get() {
            EnrollDataManagerComponent component = sComponent;
            if (component == null) {
                throw new IllegalStateException("The enrolment component has not been started");
            }
            return component;
        }
    }
}
