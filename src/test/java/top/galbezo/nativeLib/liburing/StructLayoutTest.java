/*
 * Checks each accessor against plain reads of the same bytes at fixed offsets, so a wrong field
 * offset or struct size fails here. Each test opens its own confined arena, writes through the
 * accessors, and reads back at element size times index plus field offset. The last test checks
 * that indexed accessors reject an index outside the allocated count.
 */
package top.galbezo.nativeLib.liburing;

import static java.lang.foreign.ValueLayout.JAVA_BYTE;
import static java.lang.foreign.ValueLayout.JAVA_INT;
import static java.lang.foreign.ValueLayout.JAVA_LONG;
import static java.lang.foreign.ValueLayout.JAVA_SHORT;
import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

import org.junit.jupiter.api.Test;

/**
 * Checks that each accessor writes where the kernel's layout in linux/io_uring.h puts the field.
 */
class StructLayoutTest {

    @Test
    void cqeFieldsLandAtKernelOffsets() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment cqes = io_uring_cqe.allocateArray(4, arena);
            // 64 bytes for four entries means 16 per cqe: user_data at 0, res at 8, flags at 12.
            assertEquals(64, cqes.byteSize());
            // The setter without an index writes element 0, which is read back at offset 0.
            io_uring_cqe.user_data$set(cqes, 7L);
            io_uring_cqe.user_data$set(cqes, 3, 42L);
            io_uring_cqe.res$set(cqes, 3, -11);
            // 0x80000001 has its top bit set, so as a Java int it is negative, and the same int
            // must come back from both reads.
            io_uring_cqe.flags$set(cqes, 3, 0x80000001);
            assertEquals(7L, cqes.get(JAVA_LONG, 0));
            // Entry 3 starts at 3 * 16 = 48, which puts res at 56 and flags at 60.
            assertEquals(42L, cqes.get(JAVA_LONG, 48));
            assertEquals(-11, cqes.get(JAVA_INT, 56));
            assertEquals(0x80000001, cqes.get(JAVA_INT, 60));
            assertEquals(42L, io_uring_cqe.user_data$get(cqes, 3));
            assertEquals(-11, io_uring_cqe.res$get(cqes, 3));
            assertEquals(0x80000001, io_uring_cqe.flags$get(cqes, 3));
        }
    }

    @Test
    void geteventsArgFieldsLandAtKernelOffsets() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment args = io_uring_getevents_arg.allocateArray(3, arena);
            // 72 / 3 = 24 bytes each, with sigmask at 0, sigmask_sz at 8, pad at 12 and ts at 16,
            // so element 2 starts at 48.
            assertEquals(72, args.byteSize());
            io_uring_getevents_arg.sigmask$set(args, 2, 0x1000L);
            io_uring_getevents_arg.sigmask_sz$set(args, 2, 8);
            io_uring_getevents_arg.pad$set(args, 2, 5);
            io_uring_getevents_arg.ts$set(args, 2, 0x2000L);
            assertEquals(0x1000L, args.get(JAVA_LONG, 48));
            assertEquals(8, args.get(JAVA_INT, 56));
            assertEquals(5, args.get(JAVA_INT, 60));
            assertEquals(0x2000L, args.get(JAVA_LONG, 64));
            assertEquals(0x2000L, io_uring_getevents_arg.ts$get(args, 2));
            // Element 1 is never written, so reading zero shows the writes to element 2 did not
            // spill into it.
            assertEquals(0L, io_uring_getevents_arg.ts$get(args, 1));
        }
    }

    @Test
    void probeHeaderFieldsLandAtKernelOffsets() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment probe = io_uring_probe.allocate(arena);
            // The 16-byte header holds last_op, ops_len, a short resv at 2 and three ints of resv2
            // from 4.
            assertEquals(16, probe.byteSize());
            io_uring_probe.last_op$set(probe, (byte) 200);
            io_uring_probe.ops_len$set(probe, (byte) 201);
            io_uring_probe.resv$set(probe, (short) 3);
            MemorySegment resv2 = io_uring_probe.resv2$slice(probe);
            resv2.setAtIndex(JAVA_INT, 2, 9);
            assertEquals((byte) 200, probe.get(JAVA_BYTE, 0));
            assertEquals((byte) 201, probe.get(JAVA_BYTE, 1));
            assertEquals((short) 3, probe.get(JAVA_SHORT, 2));
            // The slice is a view at offset 4 of the probe, so its int index 2 lands at 4 + 8 =
            // 12.
            assertEquals(probe.address() + 4, resv2.address());
            assertEquals(12, resv2.byteSize());
            assertEquals(9, probe.get(JAVA_INT, 12));
            assertEquals(200, Byte.toUnsignedInt(io_uring_probe.last_op$get(probe)));
        }
    }

    @Test
    void indexedAccessorsRejectAnIndexOutsideTheSegment() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment cqes = io_uring_cqe.allocateArray(4, arena);
            MemorySegment args = io_uring_getevents_arg.allocateArray(3, arena);
            MemorySegment probes = io_uring_probe.allocateArray(2, arena);
            // assertAll runs every check even after one fails. Each index is either -1 or exactly
            // the element count, just outside the valid range.
            assertAll(
                () -> assertThrows(IndexOutOfBoundsException.class, () -> io_uring_cqe.user_data$get(cqes, -1)),
                () -> assertThrows(IndexOutOfBoundsException.class, () -> io_uring_cqe.res$set(cqes, 4, 1)),
                () -> assertThrows(IndexOutOfBoundsException.class, () -> io_uring_getevents_arg.ts$get(args, 3)),
                () -> assertThrows(IndexOutOfBoundsException.class, () -> io_uring_probe.last_op$get(probes, 2))
            );
        }
    }
}
