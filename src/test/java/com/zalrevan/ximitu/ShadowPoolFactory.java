package com.zalrevan.ximitu;

import com.facebook.imagepipeline.memory.MemoryChunkPool;
import com.facebook.imagepipeline.memory.PoolFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The host's part: Fresco's native memory needs a native library, so under Robolectric its Java buffers hold the images. */
@Implements(PoolFactory.class)
public class ShadowPoolFactory {

    /**
     * Robolectric injects the PoolFactory being shadowed, so its own Java buffer pool can be
     * handed back.
     */
    @RealObject
    PoolFactory real;

    /**
     * Every memoryChunkType, native or not, gets the same buffer-backed pool; the argument is
     * ignored.
     */
    @Implementation
    protected MemoryChunkPool getMemoryChunkPool(int memoryChunkType) {
        return real.getBufferMemoryChunkPool();
    }
}
