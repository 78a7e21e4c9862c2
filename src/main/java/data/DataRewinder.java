package data;

import androidx.annotation.NonNull;

/**
 * Hands out the wrapped data reset to its start, so it can be read again.
 */
public interface DataRewinder<T> {

    /**
     * Builds a rewinder for data of one class.
     */
    interface Factory<T> {
        @NonNull
        DataRewinder<T> build(T data);

        @NonNull
        Class<T> getDataClass();
    }

    @NonNull
    T rewindAndGet();

    void cleanup();
}
