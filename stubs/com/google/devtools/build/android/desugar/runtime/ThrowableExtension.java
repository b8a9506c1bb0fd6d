// Stand-in for the desugar runtime's ThrowableExtension (injected by the Android build's desugaring
// step, outside code): forwards to the JDK's own Throwable methods.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        // Needs API 19, unlike desugar's fallback.
        target.addSuppressed(suppressed);
    }
}
