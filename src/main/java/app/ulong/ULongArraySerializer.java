/*
 * Supplies the per-element steps for encoding and decoding arrays of unsigned 64-bit values, each
 * kept as a plain long[] in field b. ULongSerializer is passed to the base class as the element
 * serializer. Decoding starts from an empty array and appends each decoded long at the builder's
 * current position. Encoding writes the first i entries by index.
 */
package app.ulong;

public final class ULongArraySerializer extends vc.e1_2 {
    public static final ULongArraySerializer instance = new ULongArraySerializer();

    public ULongArraySerializer() {
        super(ULongSerializer.instance);
    }

    @Override
    public final int d(Object obj) {
        long[] values = ((h9.t) obj).b;
        b5.e_2.w(values, "$this$collectionSize");
        return values.length;
    }

    @Override
    public final void f(uc.a_2 decoder, int i, Object obj, boolean z) {
        vc.x1_2 builder = (vc.x1_2) obj;
        b5.e_2.w(builder, "builder");
        long r = decoder.k(b, i).r();
        vc.c1_2.c(builder);
        // The value is stored at the builder's current count, and the count then advances by one,
        // so values keep their decode order.
        long[] buffer = builder.a;
        int position = builder.b;
        builder.b = position + 1;
        buffer[position] = r;
    }

    @Override
    public final Object g(Object obj) {
        long[] values = ((h9.t) obj).b;
        b5.e_2.w(values, "$this$toBuilder");
        return new vc.x1_2(values);
    }

    @Override
    public final Object j() {
        long[] values = new long[0];
        return new h9.t(values);
    }

    @Override
    public final void k(uc.b_2 encoder, Object obj, int i) {
        long[] content = ((h9.t) obj).b;
        b5.e_2.w(encoder, "encoder");
        b5.e_2.w(content, "content");
        // Only the first i entries are written, each at its own index, so i must not exceed the
        // array length.
        for (int index = 0; index < i; index++) {
            encoder.x(b, index).C(content[index]);
        }
    }
}
