// Stand-in for DataFixerUpper's Codec: encodes values to plain maps, lists and values and decodes them back.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

public interface Codec<T> {
    /**
     * Works on plain objects and throws on bad data, where DataFixerUpper goes through DynamicOps
     * and DataResult.
     */
    Object encode(T value);

    T decode(Object data);

    static <T> Codec<T> of(Function<? super T, Object> encoder, Function<Object, ? extends T> decoder) {
        return new Codec<>() {
            @Override public Object encode(T value) { return encoder.apply(value); }
            @Override public T decode(Object data) { return decoder.apply(data); }
        };
    }

    static Number num(Object o) { return o instanceof Number n ? n : Double.valueOf(String.valueOf(o)); }

    default Codec<List<T>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(), o -> ((List<?>) o).stream().map(this::decode).toList());
    }

    default MapCodec<T> fieldOf(String name) { return new MapCodec<>(name, this); }
}
