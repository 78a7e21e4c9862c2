package decoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resource.Resource;

/**
 * Decodes a source of type T into a resource of type Z.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Returns null when the source can't be decoded.
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options);

    boolean handles(@NonNull T source, @NonNull Options options);
}
