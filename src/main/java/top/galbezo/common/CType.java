/*
 * Gives the C scalar types Java value layouts under C names, each one the JAVA_* layout of the
 * same width unchanged, so field layouts can name the C type.
 */
package top.galbezo.common;

import java.lang.foreign.ValueLayout;

/**
 * Value layouts of the C types that the struct mirrors use, as they are on Linux: char, short, int
 * and long long are 1, 2, 4 and 8 bytes wide, each aligned to its own size, in native byte order.
 */
public class CType {

    public static final ValueLayout.OfByte C_CHAR$LAYOUT = ValueLayout.JAVA_BYTE;
    public static final ValueLayout.OfShort C_SHORT$LAYOUT = ValueLayout.JAVA_SHORT;
    public static final ValueLayout.OfInt C_INT$LAYOUT = ValueLayout.JAVA_INT;
    public static final ValueLayout.OfLong C_LONG_LONG$LAYOUT = ValueLayout.JAVA_LONG;
}
