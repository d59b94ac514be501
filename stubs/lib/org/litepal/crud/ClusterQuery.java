// Stand-in for LitePal (org.litepal), written from the app's calls.
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

/**
 * A query built by DataSupport.where(...), run by find.
 */
public class ClusterQuery {
    private final String selection;
    private final String[] args;

    ClusterQuery(String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            selection = null;
            args = null;
        } else {
            selection = conditions[0];
            args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }
    }

    /**
     * Only find exists here; LitePal's ClusterQuery also chains select, order, limit and offset.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, selection, args);
    }
}
