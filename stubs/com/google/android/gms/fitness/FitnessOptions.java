// Stand-in for Google Fit (play-services-fitness, not served by any registry): the data types and access wanted, as a sign-in extension whose
// scopes follow from them.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;

    private final Map<DataType, Set<Integer>> access;

    private FitnessOptions(Map<DataType, Set<Integer>> access) {
        this.access = access;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : getImpliedScopes()) {
            scopes.add(scope.getScopeUri());
        }
        bundle.putStringArrayList("scopes", scopes);
        return bundle;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        Set<String> uris = new LinkedHashSet<>();
        for (Map.Entry<DataType, Set<Integer>> entry : access.entrySet()) {
            String group = scopeGroup(entry.getKey());
            for (int mode : entry.getValue()) {
                uris.add("https://www.googleapis.com/auth/fitness." + group + (mode == ACCESS_READ ? ".read" : ".write"));
            }
        }
        List<Scope> scopes = new ArrayList<>();
        for (String uri : uris) {
            scopes.add(new Scope(uri));
        }
        return scopes;
    }

    /** The Fit scope group a data type belongs to: body, location or activity. */
    private static String scopeGroup(DataType dataType) {
        String name = dataType.getName();
        if (name.contains("heart_rate")) {
            return "body";
        }
        if (name.contains("distance") || name.contains("wheel_revolution")) {
            return "location";
        }
        return "activity";
    }

    public static final class Builder {

        private final Map<DataType, Set<Integer>> access = new LinkedHashMap<>();

        public Builder addDataType(DataType dataType) {
            return addDataType(dataType, ACCESS_READ);
        }

        /**
         * The stub does not check accessMode, so any value other than ACCESS_READ later gives a
         * write scope, whereas Google Fit throws unless the mode is read or write.
         */
        public Builder addDataType(DataType dataType, int accessMode) {
            Set<Integer> modes = access.get(dataType);
            if (modes == null) {
                modes = new LinkedHashSet<>();
                access.put(dataType, modes);
            }
            modes.add(accessMode);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new LinkedHashMap<>(access));
        }
    }
}
