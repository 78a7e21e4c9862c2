package util;

import androidx.annotation.Nullable;

/**
 * Argument checks shared by the resource classes.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws NullPointerException when the argument is null, otherwise returns it.
     */
    public static <T> T checkNotNull(@Nullable T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
