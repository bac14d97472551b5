/*
 * Describes a native record whose 16-byte header holds a byte-sized last_op and ops_len, a 16-bit
 * resv and an array of three ints, resv2. The header is followed by an ops array of 8-byte
 * entries, declared with length zero. The scalar header fields are reached through VarHandles
 * whose base offset is fixed at zero, and the indexed overloads slice to the index-th record at a
 * stride of sizeof(). resv2 is exposed as a raw slice rather than through element accessors.
 * Because the trailing array has zero elements, sizeof() and both allocate methods cover only the
 * 16-byte header, and no accessor here reaches an ops entry.
 */
package top.galbezo.nativeLib.liburing;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

import top.galbezo.common.CType;

public class io_uring_probe {

    /**
     * The offsets are last_op 0, ops_len 1, resv 2, resv2 4 to 15 and ops 16. Each ops entry would
     * be op (1) + resv (1) + flags (2) + resv2 (4) = 8 bytes, but sequenceLayout(0, ...) adds no
     * bytes, so the whole layout is 16 bytes.
     */
    static final GroupLayout $struct$LAYOUT = MemoryLayout.structLayout(
        CType.C_CHAR$LAYOUT.withName("last_op"),
        CType.C_CHAR$LAYOUT.withName("ops_len"),
        CType.C_SHORT$LAYOUT.withName("resv"),
        MemoryLayout.sequenceLayout(3, CType.C_INT$LAYOUT).withName("resv2"),
        MemoryLayout.sequenceLayout(0, MemoryLayout.structLayout(
            CType.C_CHAR$LAYOUT.withName("op"),
            CType.C_CHAR$LAYOUT.withName("resv"),
            CType.C_SHORT$LAYOUT.withName("flags"),
            CType.C_INT$LAYOUT.withName("resv2")
        ).withName("io_uring_probe_op")).withName("ops")
    ).withName("io_uring_probe");

    public static MemoryLayout $LAYOUT() {
        return io_uring_probe.$struct$LAYOUT;
    }
    /**
     * Fixing coordinate 1 at 0L lets the handle take just the segment, with last_op's offset of 0
     * coming from the path.
     */
    static final VarHandle last_op$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("last_op")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u8 last_op
     * }
     */
    public static VarHandle last_op$VH() {
        return io_uring_probe.last_op$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u8 last_op
     * }
     */
    public static byte last_op$get(MemorySegment seg) {
        // last_op is __u8 in C but returned as a Java byte, so a stored 200 reads back as -56.
        // Byte.toUnsignedInt gives back the unsigned value.
        return (byte)io_uring_probe.last_op$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u8 last_op
     * }
     */
    public static void last_op$set(MemorySegment seg, byte x) {
        io_uring_probe.last_op$VH.set(seg, x);
    }
    public static byte last_op$get(MemorySegment seg, long index) {
        return (byte)io_uring_probe.last_op$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void last_op$set(MemorySegment seg, long index, byte x) {
        io_uring_probe.last_op$VH.set(seg.asSlice(index*sizeof()), x);
    }
    static final VarHandle ops_len$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("ops_len")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u8 ops_len
     * }
     */
    public static VarHandle ops_len$VH() {
        return io_uring_probe.ops_len$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u8 ops_len
     * }
     */
    public static byte ops_len$get(MemorySegment seg) {
        // ops_len is unsigned in the same way, so treat the returned byte with Byte.toUnsignedInt
        // before using it as a count.
        return (byte)io_uring_probe.ops_len$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u8 ops_len
     * }
     */
    public static void ops_len$set(MemorySegment seg, byte x) {
        io_uring_probe.ops_len$VH.set(seg, x);
    }
    public static byte ops_len$get(MemorySegment seg, long index) {
        return (byte)io_uring_probe.ops_len$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void ops_len$set(MemorySegment seg, long index, byte x) {
        io_uring_probe.ops_len$VH.set(seg.asSlice(index*sizeof()), x);
    }
    static final VarHandle resv$VH = MethodHandles.insertCoordinates($struct$LAYOUT.varHandle(MemoryLayout.PathElement.groupElement("resv")), 1, 0L);
    /**
     * Layout for field:
     * {@snippet lang=c :
     * __u16 resv
     * }
     */
    public static VarHandle resv$VH() {
        return io_uring_probe.resv$VH;
    }
    /**
     * Getter for field:
     * {@snippet lang=c :
     * __u16 resv
     * }
     */
    public static short resv$get(MemorySegment seg) {
        // resv is __u16 held in a Java short, so 65535 reads as -1. Short.toUnsignedInt restores
        // it.
        return (short)io_uring_probe.resv$VH.get(seg);
    }
    /**
     * Setter for field:
     * {@snippet lang=c :
     * __u16 resv
     * }
     */
    public static void resv$set(MemorySegment seg, short x) {
        io_uring_probe.resv$VH.set(seg, x);
    }
    public static short resv$get(MemorySegment seg, long index) {
        return (short)io_uring_probe.resv$VH.get(seg.asSlice(index*sizeof()));
    }
    public static void resv$set(MemorySegment seg, long index, short x) {
        io_uring_probe.resv$VH.set(seg.asSlice(index*sizeof()), x);
    }
    /**
     * Slice for field:
     * {@snippet lang=c :
     * __u32 resv2[3]
     * }
     */
    public static MemorySegment resv2$slice(MemorySegment seg) {
        // The constants match the layout: resv2 starts after last_op, ops_len and resv (1 + 1 + 2
        // = 4 bytes) and spans three 4-byte ints, which is 12 bytes. They are written out rather
        // than taken from the layout, so they must be changed by hand if the fields before resv2
        // change. The slice always starts from seg's own beginning, so for the n-th record, pass
        // seg.asSlice(n * sizeof()) first.
        return seg.asSlice(4, 12);
    }
    /**
     * This is 16 bytes, the header only, and it is the stride for the indexed accessors.
     */
    public static long sizeof() { return $LAYOUT().byteSize(); }
    public static MemorySegment allocate(SegmentAllocator allocator) { return allocator.allocate($LAYOUT()); }
    public static MemorySegment allocateArray(int len, SegmentAllocator allocator) {
        // The elements lie 16 bytes apart, so an array holds only headers, with no room for ops
        // entries between them.
        return allocator.allocate(MemoryLayout.sequenceLayout(len, $LAYOUT()));
    }
}
