/*
 * Moshi uses this class through FACTORY. For a raw ArrayList type, FACTORY gets the element
 * adapter from the same Moshi and wraps a new adapter that reads and writes the array one element
 * at a time. nullSafe handles a JSON null for the whole list.
 */
package com.allavio.huzhu.base.net.convert;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Moshi's built-in collection adapters cover List, Collection and Set only; this one reads and
 * writes ArrayList types as JSON arrays.
 */
public class MoshiArrayListJsonAdapter<T> extends JsonAdapter<ArrayList<T>> {

    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            // Returning null lets Moshi try its next factory; a type declared as List is not
            // ArrayList, so it is declined here.
            if (!annotations.isEmpty() || Types.getRawType(type) != ArrayList.class) {
                return null;
            }
            // For ArrayList<String> this gives String, so elements go through Moshi's String
            // adapter.
            Type elementType = Types.collectionElementType(type, Collection.class);
            JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
            return new MoshiArrayListJsonAdapter<>(elementAdapter).nullSafe();
        }
    };

    private final JsonAdapter<T> elementAdapter;

    private MoshiArrayListJsonAdapter(JsonAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override
    public ArrayList<T> fromJson(JsonReader reader) throws IOException {
        // An empty JSON array yields an empty, non-null list.
        ArrayList<T> result = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            result.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, ArrayList<T> value) throws IOException {
        writer.beginArray();
        for (T element : value) {
            elementAdapter.toJson(writer, element);
        }
        writer.endArray();
    }
}
