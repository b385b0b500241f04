// Stand-in for Google Fit (play-services-fitness, not served by any registry): what a history read asks for, kept as given.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final List<DataType> readTypes;
    private final List<DataType> aggregatedTypes;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private DataReadRequest(Builder builder) {
        this.readTypes = Collections.unmodifiableList(new ArrayList<>(builder.readTypes));
        this.aggregatedTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregatedTypes));
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.bucketMillis = builder.bucketMillis;
    }

    public static final class Builder {

        private final List<DataType> readTypes = new ArrayList<>();
        private final List<DataType> aggregatedTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        public Builder read(DataType dataType) {
            readTypes.add(dataType);
            return this;
        }

        /**
         * This stub drops the source and keeps only the output type, whereas Google Fit records
         * the source to aggregate from.
         */
        public Builder aggregate(DataSource source, DataType outputType) {
            aggregatedTypes.add(outputType);
            return this;
        }

        public Builder aggregate(DataType inputType, DataType outputType) {
            aggregatedTypes.add(outputType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            this.bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (readTypes.isEmpty() && aggregatedTypes.isEmpty()) {
                throw new IllegalStateException("Must add at least one data type to read or aggregate");
            }
            // Unlike Google Fit, this stub accepts an end equal to the start and does not reject
            // aggregation without a bucketByTime call.
            if (startMillis <= 0 || endMillis < startMillis) {
                throw new IllegalStateException("Invalid time range");
            }
            return new DataReadRequest(this);
        }
    }
}
