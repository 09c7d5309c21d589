/*
 * Keeps one bit per descriptor element: lastWord holds up to 64 elements, and the words array
 * holds the rest. The constructor pre-sets the bits past the element count, so only real element
 * positions start clear.
 */
package app.ulong;

public final class ULongBitSet {
    public static final long[] EMPTY_WORDS = new long[0];

    public final long[] words;
    public long lastWord;
    public final tc.g_2 descriptor;
    public final t9.c_2 module;

    public ULongBitSet(tc.g_2 descriptor, xc.k_2 module) {
        int elementsCount;
        b5.e_2.w(descriptor, "descriptor");
        this.descriptor = descriptor;
        this.module = module;
        elementsCount = descriptor.e();
        if (elementsCount <= 64) {
            // With 5 elements, -1L << 5 sets bits 5 to 63 and leaves 0 to 4 clear. At exactly 64,
            // every bit is used, so the word must be 0; a shift by 64 would wrap to 0 and set all
            // bits.
            this.lastWord = elementsCount != 64 ? -1L << elementsCount : 0L;
            this.words = EMPTY_WORDS;
            return;
        }
        this.lastWord = 0L;
        // With 100 elements there is one word, for elements 64 to 99. -1L << 100 shifts by 36,
        // which sets bits 36 to 63, and bits 0 to 35 stay clear. A multiple of 64, such as 128,
        // needs no mask.
        long[] marks = new long[(elementsCount - 1) >>> 6];
        // Pre-set the bits past the last element in the final word.
        if ((elementsCount & 63) != 0) {
            marks[(elementsCount >>> 6) - 1] = -1L << elementsCount;
        }
        this.words = marks;
    }
}
