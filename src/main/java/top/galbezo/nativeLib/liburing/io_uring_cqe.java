/*
 * Maps a native completion record of three fields onto Java memory segments through the foreign
 * memory API: a 64-bit user_data, then two 32-bit ints, res and flags. One struct layout feeds
 * three VarHandles whose base offset is fixed at zero, so each plain getter and setter takes only
 * the segment where the record starts. Indexed overloads first slice to the index-th record,
 * stepping by sizeof(). The allocate methods size memory from the same layout, so callers create
 * one record or an array of them and then read or write it field by field.
 */
package top.galbezo.nativeLib.liburing;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

import top.galbezo.common.CType;

public class io_uring_cqe {

    /**
     * The fields follow each other with no padding: user_data at offset 0, res at 8 and flags at
     * 12, giving 16 bytes in all.
     */
    static final GroupLayout $struct$LAYOUT = MemoryLayout.structLayout(
        CType.C_LONG_LONG$LAYOUT.withName("user_data"),
        CType.C_INT$LAYOUT.withName("res"),
        CType.C_INT$LAYOUT.withName("flags")
    ).withName("io_uring_cqe");

    public static MemoryLayout $LAYOUT() {
        return io_uring_cqe.$struct$LAYOUT;
    }
    /**
     * A layout var handle takes a segment plus a base offset. Inserting 0L at coordinate position
     * 1 removes that offset, so callers pass just the segment and the field's offset comes from
     * the path.
     */
    static final VarHandle user_data$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("user_data")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u64 user_data
     * }
     */
    public static VarHandle user_data$VH() {
        return io_uring_cqe.user_data$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u64 user_data
     * }
     */
    public static long user_data$get(MemorySegment seg) {
        return (long)io_uring_cqe.user_data$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u64 user_data
     * }
     */
    public static void user_data$set(MemorySegment seg, long x) {
        io_uring_cqe.user_data$VH.set(seg, x);
    }
    public static long user_data$get(MemorySegment seg, long index) {
        // With 16-byte records, index 3 slices from byte 48 and reads user_data relative to that
        // slice. An index past the segment's end makes asSlice throw IndexOutOfBoundsException.
        return (long)io_uring_cqe.user_data$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void user_data$set(MemorySegment seg, long index, long x) {
        io_uring_cqe.user_data$VH.set(seg.asSlice(index*sizeof()), x);
    }
    static final VarHandle res$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("res")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __s32 res
     * }
     */
    public static VarHandle res$VH() {
        return io_uring_cqe.res$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __s32 res
     * }
     */
    public static int res$get(MemorySegment seg) {
        // res is signed in C as in Java, so negative values come through unchanged.
        return (int)io_uring_cqe.res$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __s32 res
     * }
     */
    public static void res$set(MemorySegment seg, int x) {
        io_uring_cqe.res$VH.set(seg, x);
    }
    public static int res$get(MemorySegment seg, long index) {
        return (int)io_uring_cqe.res$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void res$set(MemorySegment seg, long index, int x) {
        io_uring_cqe.res$VH.set(seg.asSlice(index*sizeof()), x);
    }
    static final VarHandle flags$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("flags")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u32 flags
     * }
     */
    public static VarHandle flags$VH() {
        return io_uring_cqe.flags$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u32 flags
     * }
     */
    public static int flags$get(MemorySegment seg) {
        // flags is unsigned in C but read as a Java int, so a value with bit 31 set shows up as
        // negative. Integer.toUnsignedLong gives its magnitude.
        return (int)io_uring_cqe.flags$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u32 flags
     * }
     */
    public static void flags$set(MemorySegment seg, int x) {
        io_uring_cqe.flags$VH.set(seg, x);
    }
    public static int flags$get(MemorySegment seg, long index) {
        return (int)io_uring_cqe.flags$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void flags$set(MemorySegment seg, long index, int x) {
        io_uring_cqe.flags$VH.set(seg.asSlice(index*sizeof()), x);
    }
    /**
     * This is the stride that every indexed accessor and allocateArray use.
     */
    public static long sizeof() { return $LAYOUT().byteSize(); }
    public static MemorySegment allocate(SegmentAllocator allocator) { return allocator.allocate($LAYOUT()); }
    public static MemorySegment allocateArray(int len, SegmentAllocator allocator) {
        // The array is len times sizeof() bytes. A len of 0 gives an empty segment, and
        // sequenceLayout rejects a negative len.
        return allocator.allocate(MemoryLayout.sequenceLayout(len, $LAYOUT()));
    }
}
