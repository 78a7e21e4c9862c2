/*
 * Checks that ByteArrayResource hands back the very array it was given, uses its length as the
 * size and refuses null. Also checks that the rewinder from its Factory returns the same buffer,
 * rewound.
 */
package data.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BuffersTest {

    @Test
    public void byteArrayResourceHandsOutTheArrayItself() {
        byte[] data = {1, 2, 3};
        ByteArrayResource resource = new ByteArrayResource(data);
        assertSame(data, resource.get());
        assertEquals(3, resource.getSize());
        assertEquals(byte[].class, resource.getResourceClass());
    }

    @Test(expected = NullPointerException.class)
    public void byteArrayResourceRefusesNull() {
        new ByteArrayResource(null);
    }

    @Test
    public void rewinderResetsThePositionAndKeepsTheLimit() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.limit(6);
        // Position 5 sits inside limit 6; after rewindAndGet the position must drop to 0 while the
        // limit stays 6.
        buffer.position(5);
        ByteBuffer rewound = new ByteBufferRewinder.Factory().build(buffer).rewindAndGet();
        assertSame(buffer, rewound);
        assertEquals(0, rewound.position());
        assertEquals(6, rewound.limit());
    }
}
