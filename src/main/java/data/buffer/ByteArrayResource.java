/*
 * Presents an in-memory byte array to Glide as a Resource: the array is kept as given, not copied,
 * and its length is reported as the size.
 */
package data.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource<byte[]> {

    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        // A null array is rejected here, so getSize and get never see null.
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    /**
     * 返回资源的大小
     */
    @Override
    public int getSize() { return this.data.length; }

    /**
     * 返回数据类型
     */
    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    /**
     * 按照类型返回数据
     */
    @NonNull
    @Override
    public byte[] get() {
        return this.data;
    }

    /**
     * 释放资源
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}
