/*
 * Exposes a native argument record of four fields as static accessors over memory segments: a
 * 64-bit sigmask, a 32-bit sigmask_sz, a 32-bit pad and a 64-bit ts. The struct layout alone fixes
 * the offsets and the size. Each field gets a VarHandle with its base offset pinned to zero, so
 * the plain getters and setters work on the record at the segment's start. The indexed overloads
 * treat the segment as consecutive records and slice to the index-th one first. allocate and
 * allocateArray reserve exactly the layout's size per record, ready to be filled through the
 * setters.
 */
package top.galbezo.nativeLib.liburing;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

import top.galbezo.common.CType;

public class io_uring_getevents_arg {

    /**
     * The offsets are sigmask 0, sigmask_sz 8, pad 12 and ts 16, for 24 bytes in all. pad fills
     * bytes 12 to 15 so that ts lands at offset 16, a multiple of its 8-byte size.
     */
    static final GroupLayout $struct$LAYOUT = MemoryLayout.structLayout(
        CType.C_LONG_LONG$LAYOUT.withName("sigmask"),
        CType.C_INT$LAYOUT.withName("sigmask_sz"),
        CType.C_INT$LAYOUT.withName("pad"),
        CType.C_LONG_LONG$LAYOUT.withName("ts")
    ).withName("io_uring_getevents_arg");

    public static MemoryLayout $LAYOUT() {
        return io_uring_getevents_arg.$struct$LAYOUT;
    }
    /**
     * Pinning coordinate 1 to 0L drops the base-offset argument, so the handle takes only the
     * segment, and the path supplies sigmask's offset of 0.
     */
    static final VarHandle sigmask$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("sigmask")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u64 sigmask
     * }
     */
    public static VarHandle sigmask$VH() {
        return io_uring_getevents_arg.sigmask$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u64 sigmask
     * }
     */
    public static long sigmask$get(MemorySegment seg) {
        return (long)io_uring_getevents_arg.sigmask$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u64 sigmask
     * }
     */
    public static void sigmask$set(MemorySegment seg, long x) {
        io_uring_getevents_arg.sigmask$VH.set(seg, x);
    }
    public static long sigmask$get(MemorySegment seg, long index) {
        // With 24-byte records, index 2 begins at byte 48, and sigmask is read at offset 0 of that
        // slice, so at absolute byte 48.
        return (long)io_uring_getevents_arg.sigmask$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void sigmask$set(MemorySegment seg, long index, long x) {
        io_uring_getevents_arg.sigmask$VH.set(seg.asSlice(index*sizeof()), x);
    }
    static final VarHandle sigmask_sz$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("sigmask_sz")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u32 sigmask_sz
     * }
     */
    public static VarHandle sigmask_sz$VH() {
        return io_uring_getevents_arg.sigmask_sz$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u32 sigmask_sz
     * }
     */
    public static int sigmask_sz$get(MemorySegment seg) {
        // sigmask_sz is unsigned in C but held in a Java int, so values above Integer.MAX_VALUE
        // read back negative.
        return (int)io_uring_getevents_arg.sigmask_sz$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u32 sigmask_sz
     * }
     */
    public static void sigmask_sz$set(MemorySegment seg, int x) {
        io_uring_getevents_arg.sigmask_sz$VH.set(seg, x);
    }
    public static int sigmask_sz$get(MemorySegment seg, long index) {
        return (int)io_uring_getevents_arg.sigmask_sz$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void sigmask_sz$set(MemorySegment seg, long index, int x) {
        io_uring_getevents_arg.sigmask_sz$VH.set(seg.asSlice(index*sizeof()), x);
    }
    static final VarHandle pad$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("pad")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u32 pad
     * }
     */
    public static VarHandle pad$VH() {
        return io_uring_getevents_arg.pad$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u32 pad
     * }
     */
    public static int pad$get(MemorySegment seg) {
        // The pad accessors work like those of any other field. The layout reserves these four
        // bytes whatever is stored in them.
        return (int)io_uring_getevents_arg.pad$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u32 pad
     * }
     */
    public static void pad$set(MemorySegment seg, int x) {
        io_uring_getevents_arg.pad$VH.set(seg, x);
    }
    public static int pad$get(MemorySegment seg, long index) {
        return (int)io_uring_getevents_arg.pad$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void pad$set(MemorySegment seg, long index, int x) {
        io_uring_getevents_arg.pad$VH.set(seg.asSlice(index*sizeof()), x);
    }
    static final VarHandle ts$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("ts")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u64 ts
     * }
     */
    public static VarHandle ts$VH() {
        return io_uring_getevents_arg.ts$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u64 ts
     * }
     */
    public static long ts$get(MemorySegment seg) {
        // Like sigmask, ts is a 64-bit value carried in a Java long. An unsigned value above
        // Long.MAX_VALUE reads back negative.
        return (long)io_uring_getevents_arg.ts$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u64 ts
     * }
     */
    public static void ts$set(MemorySegment seg, long x) {
        io_uring_getevents_arg.ts$VH.set(seg, x);
    }
    public static long ts$get(MemorySegment seg, long index) {
        // For index 1, ts is read at byte 24 + 16 = 40 of the segment. A slice start past the
        // segment's end throws IndexOutOfBoundsException.
        return (long)io_uring_getevents_arg.ts$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void ts$set(MemorySegment seg, long index, long x) {
        io_uring_getevents_arg.ts$VH.set(seg.asSlice(index*sizeof()), x);
    }
    /**
     * At 24 bytes, this is the stride for every indexed accessor and for allocateArray.
     */
    public static long sizeof() { return $LAYOUT().byteSize(); }
    public static MemorySegment allocate(SegmentAllocator allocator) { return allocator.allocate($LAYOUT()); }
    public static MemorySegment allocateArray(int len, SegmentAllocator allocator) {
        // A len of 0 yields an empty segment, and a negative len is rejected by sequenceLayout.
        return allocator.allocate(MemoryLayout.sequenceLayout(len, $LAYOUT()));
    }
}
