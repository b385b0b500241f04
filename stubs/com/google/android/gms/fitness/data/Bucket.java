// Stand-in for Google Fit (play-services-fitness, not served by any registry): the data sets of one time bucket of an aggregated read.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Bucket {

    private final String activity;
    private final List<DataSet> dataSets = new ArrayList<>();

    Bucket(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }

    public List<DataSet> getDataSets() {
        return Collections.unmodifiableList(dataSets);
    }
}
