// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec from named fields and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) { return builder.apply(new Instance<>()); }

    void write(O value, Map<String, Object> out) { out.put(field.name(), field.codec().encode(getter.apply(value))); }

    F read(Map<?, ?> in) {
        // A missing key throws here, where DataFixerUpper returns an error result.
        if (!in.containsKey(field.name())) throw new IllegalArgumentException("missing field " + field.name());
        return field.codec().decode(in.get(field.name()));
    }

    public static final class Instance<O> {
        /**
         * Only two-field groups exist; DataFixerUpper groups up to sixteen fields.
         */
        public <A, B> Group2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new Group2<>(a, b); }
    }

    public record Group2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return Codec.of(value -> {
                Map<String, Object> out = new LinkedHashMap<>();
                a.write(value, out);
                b.write(value, out);
                return out;
            }, data -> constructor.apply(a.read((Map<?, ?>) data), b.read((Map<?, ?>) data)));
        }
    }
}
