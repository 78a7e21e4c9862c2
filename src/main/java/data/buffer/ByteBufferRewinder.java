/*
 * Lets Glide re-read a ByteBuffer from its start: the Factory wraps each buffer in a rewinder, and
 * rewindAndGet resets the position before handing the same buffer back.
 */
package data.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 为 ByteBuffer 实现的 DataRewinder
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }
    }

    /**
     * 包装给定的 ByteBuffer
     */
    public ByteBufferRewinder(ByteBuffer buffer){
        this.buffer = buffer;
    }

    /**
     * 重新定位 buffer 位置为 0 返回 buffer
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        // Only the position moves to 0; the limit stays, so a reread covers the same bytes up to
        // it, and the buffer itself is returned, not a copy.
        return buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing
    }
}
