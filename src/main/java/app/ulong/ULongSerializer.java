/*
 * Serializes one unsigned 64-bit value as a plain long under the descriptor name kotlin.ULong. It
 * reads the value from field b of the h9.s_2 wrapper when writing, and wraps it again when
 * reading.
 */
package app.ulong;

public final class ULongSerializer implements sc.b_2 {
    public static final ULongSerializer instance;
    public static final vc.h0_2 descriptor;

    static {
        ULongSerializer kSerializer = new ULongSerializer();
        instance = kSerializer;
        descriptor = com.bumptech.glide.e_2.b("kotlin.ULong", vc.q0_2.a);
    }

    @Override
    public final Object deserialize(uc.c_2 decoder) {
        b5.e_2.w(decoder, "decoder");
        // The raw 64 bits pass through unchanged, so values above Long.MAX_VALUE travel as
        // negative longs.
        long r = decoder.z(descriptor).r();
        return new h9.s_2(r);
    }

    @Override
    public final tc.g_2 getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(uc.d_2 encoder, Object value) {
        long v = ((h9.s_2) value).b;
        b5.e_2.w(encoder, "encoder");
        encoder.y(descriptor).C(v);
    }
}
