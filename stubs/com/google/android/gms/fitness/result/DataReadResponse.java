// Stand-in for Google Fit (play-services-fitness, not served by any registry): the answer to a history read; with no Fit service behind it, it holds
// no buckets and each data set it gives is empty.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;
import java.util.List;

public final class DataReadResponse {

    public List<Bucket> getBuckets() {
        return Collections.emptyList();
    }

    public DataSet getDataSet(DataType dataType) {
        return new DataSet(dataType);
    }
}
