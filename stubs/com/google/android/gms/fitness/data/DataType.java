// Stand-in for Google Fit (play-services-fitness, not served by any registry): the named data types the app asks for, each with its fields.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed named data types, each holding its fields in an unmodifiable list; three aggregate
 * constants are the same objects as their delta types, while the activity summary is a separate
 * type with three fields.
 */
public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", Field.FIELD_STEPS);
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE =
            new DataType("com.google.step_count.cumulative", Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA =
            new DataType("com.google.distance.delta", new Field("distance", Field.FORMAT_FLOAT));
    public static final DataType TYPE_CALORIES_EXPENDED =
            new DataType("com.google.calories.expended", Field.FIELD_CALORIES);
    public static final DataType TYPE_ACTIVITY_SEGMENT =
            new DataType("com.google.activity.segment", Field.FIELD_ACTIVITY);
    public static final DataType TYPE_HEART_RATE_BPM =
            new DataType("com.google.heart_rate.bpm", new Field("bpm", Field.FORMAT_FLOAT));
    public static final DataType TYPE_CYCLING_PEDALING_CADENCE =
            new DataType("com.google.cycling.pedaling.cadence", new Field("rpm", Field.FORMAT_FLOAT));
    public static final DataType TYPE_CYCLING_PEDALING_CUMULATIVE =
            new DataType("com.google.cycling.pedaling.cumulative", new Field("revolutions", Field.FORMAT_INT32));
    public static final DataType TYPE_CYCLING_WHEEL_REVOLUTION =
            new DataType("com.google.cycling.wheel_revolution.cumulative", new Field("revolutions", Field.FORMAT_INT32));
    public static final DataType TYPE_CYCLING_WHEEL_RPM =
            new DataType("com.google.cycling.wheel_revolution.rpm", new Field("rpm", Field.FORMAT_FLOAT));

    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA;
    public static final DataType AGGREGATE_CALORIES_EXPENDED = TYPE_CALORIES_EXPENDED;
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("com.google.activity.summary",
            Field.FIELD_ACTIVITY, Field.FIELD_DURATION, new Field("num_segments", Field.FORMAT_INT32));

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return name;
    }
}
