/*
 * Builds three io_uring structs in native memory, sets their fields through static accessor
 * methods, then reads them back and prints them, so the calling pattern can be seen without a
 * ring. Every segment comes from the one arena opened in main, and closing it at the end of the
 * try frees them all together. The getevents block stores the raw addresses of two other segments
 * from the same arena, so those segments must live at least as long as the block does.
 */
import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import top.galbezo.nativeLib.liburing.io_uring_cqe;
import top.galbezo.nativeLib.liburing.io_uring_getevents_arg;
import top.galbezo.nativeLib.liburing.io_uring_probe;

/**
 * Fills and reads back the three structs as a caller of io_uring would, on memory from an Arena.
 * It makes no system calls: the values the kernel would write are written here by hand.
 */
public class Example {

    public static void main(String[] args) {
        // A confined arena limits the segments to this thread, and closing it makes every address
        // taken below invalid.
        try (Arena arena = Arena.ofConfined()) {
            // Three completion entries: two reads of 4096 bytes, the first with flag bit 1 set, then one
            // that failed with -EAGAIN.
            MemorySegment cqes = io_uring_cqe.allocateArray(3, arena);
            for (int i = 0; i < 3; i++) {
                io_uring_cqe.user_data$set(cqes, i, 1000L + i);
                // Entries 0 and 1 get 4096 and entry 2 gets -11.
                io_uring_cqe.res$set(cqes, i, i < 2 ? 4096 : -11);
                // 1 << 1 is 2, so entry 0 prints flags=0x2 and the others print 0x0.
                io_uring_cqe.flags$set(cqes, i, i == 0 ? 1 << 1 : 0);
            }
            for (int i = 0; i < 3; i++) {
                System.out.printf("cqe[%d]: user_data=%d res=%d flags=0x%x%n", i,
                    io_uring_cqe.user_data$get(cqes, i), io_uring_cqe.res$get(cqes, i), io_uring_cqe.flags$get(cqes, i));
            }

            // A wait of 1.5 seconds with an empty signal set: the block holds their addresses.
            MemorySegment ts = arena.allocate(16, 8);
            // The seconds go at offset 0 and the nanoseconds at offset 8, the usual 64-bit
            // timespec.
            ts.set(ValueLayout.JAVA_LONG, 0, 1L);
            ts.set(ValueLayout.JAVA_LONG, 8, 500_000_000L);
            // Arena memory starts zeroed, so this 8-byte set has no signals in it.
            MemorySegment sigset = arena.allocate(8, 8);
            MemorySegment arg = io_uring_getevents_arg.allocate(arena);
            io_uring_getevents_arg.sigmask$set(arg, sigset.address());
            // byteSize is 8 here, so the cast to int loses nothing.
            io_uring_getevents_arg.sigmask_sz$set(arg, (int) sigset.byteSize());
            io_uring_getevents_arg.ts$set(arg, ts.address());
            System.out.printf("getevents_arg: sigmask=0x%x sigmask_sz=%d ts=0x%x (timespec %d s %d ns)%n",
                io_uring_getevents_arg.sigmask$get(arg), io_uring_getevents_arg.sigmask_sz$get(arg),
                io_uring_getevents_arg.ts$get(arg), ts.get(ValueLayout.JAVA_LONG, 0), ts.get(ValueLayout.JAVA_LONG, 8));

            // A probe header whose opcodes run past 127, so the bytes are widened as unsigned.
            MemorySegment probe = io_uring_probe.allocate(arena);
            // 200 does not fit a signed Java byte and is stored as -56, which Byte.toUnsignedInt
            // turns back into 200.
            io_uring_probe.last_op$set(probe, (byte) 200);
            io_uring_probe.ops_len$set(probe, (byte) 201);
            MemorySegment resv2 = io_uring_probe.resv2$slice(probe);
            // Index 2 is 8 bytes into the slice, and indexes 0 and 1 print 0 because the memory is
            // still zeroed.
            resv2.setAtIndex(ValueLayout.JAVA_INT, 2, 7);
            System.out.printf("probe: last_op=%d ops_len=%d resv2=[%d, %d, %d]%n",
                Byte.toUnsignedInt(io_uring_probe.last_op$get(probe)), Byte.toUnsignedInt(io_uring_probe.ops_len$get(probe)),
                resv2.getAtIndex(ValueLayout.JAVA_INT, 0), resv2.getAtIndex(ValueLayout.JAVA_INT, 1),
                resv2.getAtIndex(ValueLayout.JAVA_INT, 2));
        }
    }
}
