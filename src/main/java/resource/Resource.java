package resource;

import androidx.annotation.NonNull;

/**
 * A value of type T held together with its size, released through recycle().
 */
public interface Resource<T> {
    @NonNull
    Class<T> getResourceClass();

    @NonNull
    T get();

    /**
     * The size of the held value in bytes.
     */
    int getSize();

    void recycle();
}
