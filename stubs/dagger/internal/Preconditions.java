// Stand-in for Dagger's dagger.internal.Preconditions (outside code; added after the served dagger
// 2.0.2): the null checks that generated Dagger components and factories call.
package dagger.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
