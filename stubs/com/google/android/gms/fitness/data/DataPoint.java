// Stand-in for Google Fit (play-services-fitness, not served by any registry): one reading of a data type over a time span.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataType dataType;
    private final long startNanos;
    private final long endNanos;
    private final Map<Field, Value> values = new HashMap<>();

    DataPoint(DataType dataType, long startNanos, long endNanos) {
        this.dataType = dataType;
        this.startNanos = startNanos;
        this.endNanos = endNanos;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    /** The field's value; a field never set reads as zero. */
    public Value getValue(Field field) {
        Value value = values.get(field);
        return value != null ? value : new Value(field.getFormat(), 0f);
    }
}
