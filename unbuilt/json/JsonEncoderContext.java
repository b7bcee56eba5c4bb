/*
 * Writes Java values as JSON through an android.util.JsonWriter built over the given Writer.
 * encode picks a format by the value's runtime type, testing in a fixed order: null, Number,
 * arrays, Collection, Map, registered object encoders, registered value encoders, Enum, then the
 * fallback encoder. Object encoders receive this same instance and write fields back through the
 * add methods. encodeField joins the two paths by writing a name, then calling encode under the
 * ignoreNullValues rule.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import common.EncodingException;
import common.FieldDescriptor;
import common.ObjectEncoder;
import common.ObjectEncoderContext;
import common.ValueEncoder;
import common.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves as both contexts, so nested encoders write into the same JsonWriter and must
 * keep its nesting balanced.
 */
public final class JsonEncoderContext implements ValueEncoderContext, ObjectEncoderContext {
    public final JsonWriter jsonWriter;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;
    public final boolean open = true;

    public JsonEncoderContext(Writer writer, HashMap<Class<?>, ObjectEncoder<?>> objectEncoders,
             HashMap<Class<?>, ValueEncoder<?>> valueEncoders, FallbackObjectEncoder fallbackEncoder,
             boolean ignoreNullValues) {
        // The caller keeps ownership of the Writer; nothing here flushes or closes it or the
        // JsonWriter.
        jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, @Nullable Object value) throws IOException {
        // Unlike the primitive add methods, this one goes through encodeField, so a null value is
        // dropped or written as null depending on ignoreNullValues.
        return encodeField(value, field.name);
    }

    @NonNull
    @Override
    public ObjectEncoderContext addDouble(@NonNull FieldDescriptor field, double value) throws IOException {
        // JsonWriter.value(double) rejects NaN and infinite values with IllegalArgumentException
        // unless the writer is lenient, and nothing here makes it lenient.
        String name = field.name;
        ensureOpen();
        jsonWriter.name(name);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @NonNull
    @Override
    public ObjectEncoderContext addLong(@NonNull FieldDescriptor field, long value) throws IOException {
        String name = field.name;
        ensureOpen();
        jsonWriter.name(name);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @NonNull
    @Override
    public ObjectEncoderContext addInt(@NonNull FieldDescriptor field, int value) throws IOException {
        String name = field.name;
        ensureOpen();
        jsonWriter.name(name);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @NonNull
    @Override
    public ObjectEncoderContext addBoolean(@NonNull FieldDescriptor field, boolean value)
            throws IOException {
        String name = field.name;
        ensureOpen();
        jsonWriter.name(name);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext value(@NonNull String value) throws IOException {
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext value(boolean value) throws IOException {
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @WorkerThread
    @NonNull
    public JsonEncoderContext encode(@Nullable Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Boxed numbers of any kind are written here, before the encoder lookups, so a registered
        // encoder for a Number subclass is never reached.
        if (o instanceof Number) {
            jsonWriter.value((Number) o);
            return this;
        }

        // byte[] is tested before beginArray so it becomes one string, not an array; for example
        // {1, 2, 3} is written as "AQID", and NO_WRAP keeps longer output on one line.
        if (o.getClass().isArray()) {
            if (o instanceof byte[]) {
                // Byte arrays are written as a single base64 string.
                ensureOpen();
                jsonWriter.value(Base64.encodeToString((byte[]) o, Base64.NO_WRAP));
                return this;
            }

            jsonWriter.beginArray();
            // Primitive arrays are written element by element, e.g. int[]{4, 5} as [4,5]; elements
            // of Number[] and Object[] go through encode, so nested arrays become nested JSON
            // arrays.
            if (o instanceof int[]) {
                for (int x : (int[]) o) {
                    jsonWriter.value(x);
                }
            } else if (o instanceof long[]) {
                for (long x : (long[]) o) {
                    ensureOpen();
                    jsonWriter.value(x);
                }
            } else if (o instanceof double[]) {
                for (double x : (double[]) o) {
                    jsonWriter.value(x);
                }
            } else if (o instanceof boolean[]) {
                for (boolean x : (boolean[]) o) {
                    jsonWriter.value(x);
                }
            } else if (o instanceof Number[]) {
                for (Number x : (Number[]) o) {
                    encode(x);
                }
            } else {
                for (Object x : (Object[]) o) {
                    encode(x);
                }
            }
            jsonWriter.endArray();
            return this;
        }

        // Elements follow the collection's iteration order and go straight to encode, so null
        // elements are written as null even when ignoreNullValues is set.
        if (o instanceof Collection) {
            jsonWriter.beginArray();
            for (Object x : (Collection<?>) o) {
                encode(x);
            }
            jsonWriter.endArray();
            return this;
        }

        // Entries go through encodeField, so with ignoreNullValues the map {"a": null, "b": 1}
        // becomes {"b":1}. A non-String key fails the cast, which is rethrown as EncodingException
        // naming the key and its class.
        if (o instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    encodeField(entry.getValue(), name);
                } catch (ClassCastException ex) {
                    throw new EncodingException(String.format(
                            "Only String keys are currently supported in maps, got %s of"
                                    + " type %s instead.",
                            key, key.getClass()),
                            ex);
                }
            }
            jsonWriter.endObject();
            return this;
        }

        // Lookup is by exact runtime class, so a subclass of a registered type falls through; a
        // class in both maps always uses its object encoder, whose fields are wrapped in braces
        // here.
        ObjectEncoder<Object> objectEncoder =
                (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(o, this);
            jsonWriter.endObject();
            return this;
        }

        ValueEncoder<Object> valueEncoder =
                (ValueEncoder<Object>) valueEncoders.get(o.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(o, this);
            return this;
        }

        // Enums reach this point only without a registered encoder; a NumberedEnum writes its
        // number, any other enum its constant name as a string.
        if (o instanceof Enum<?>) {
            if (o instanceof NumberedEnum) {
                int number = ((NumberedEnum) o).getNumber();
                ensureOpen();
                jsonWriter.value(number);
                return this;
            }
            value(((Enum<?>) o).name());
            return this;
        }

        jsonWriter.beginObject();
        fallbackEncoder.encode(o, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * Helper for encoding a key-value pair with this feature. If {@code ignoreNullValues} is set
     * and the value is {@code null}, this drops the key too.
     */
    @NonNull
    public JsonEncoderContext encodeField(@Nullable Object value, String name) throws IOException {
        // With ignoreNullValues set, encodeField(null, "x") writes nothing at all; without it the
        // same call writes "x":null.
        if (ignoreNullValues) {
            if (value != null) {
                ensureOpen();
                jsonWriter.name(name);
                encode(value);
            }
        } else {
            ensureOpen();
            jsonWriter.name(name);
            if (value != null) {
                encode(value);
            } else {
                jsonWriter.nullValue();
            }
        }
        return JsonEncoderContext.this;
    }


    /**
     * Called to make sure that this context hasn't been invalidated yet.
     * @throws IllegalStateException if this context was invalidated.
     */
    public void ensureOpen() {
        if (!open) {
            throw new IllegalStateException("Parent context used since this context was created."
                    + " Cannot use this context anymore.");
        }
    }
}
