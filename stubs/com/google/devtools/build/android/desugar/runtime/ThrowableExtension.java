// Stand-in for the desugar runtime's ThrowableExtension (injected by the desugar tool, no artifact): prints stack traces.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
