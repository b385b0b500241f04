// Stand-in for Google Fit (play-services-fitness, not served by any registry): the value a data point holds for one field.
package com.google.android.gms.fitness.data;

public final class Value {

    private final int format;
    private final float value;

    Value(int format, float value) {
        this.format = format;
        this.value = value;
    }

    public int asInt() {
        return (int) value;
    }

    public float asFloat() {
        return value;
    }

    public String asString() {
        return toString();
    }

    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? String.valueOf((int) value) : String.valueOf(value);
    }
}
