/*
 * Stand-in for Fresco's native library (libimagepipeline.so), which no JVM can load: a Robolectric shadow of
 * NativeMemoryChunk whose native memory is a Java byte array per address, so images really load under
 * Robolectric.
 */
package com.facebook.imagepipeline.memory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> BLOCKS = new TreeMap<>();
    private static long next = 1L << 20;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        // Addresses are a counter with a 16-byte gap between blocks, and each block starts zeroed,
        // unlike malloc'd native memory.
        long address = next;
        next += size + 16;
        BLOCKS.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        BLOCKS.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = find(address);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = find(address);
        System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long to, long from, int count) {
        byte[] bytes = new byte[count];
        nativeCopyToByteArray(from, bytes, 0, count);
        nativeCopyFromByteArray(to, bytes, 0, count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = find(address);
        return block.getValue()[(int) (address - block.getKey())];
    }

    private static Map.Entry<Long, byte[]> find(long address) {
        return BLOCKS.floorEntry(address);
    }
}
