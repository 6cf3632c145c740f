/*
 * A DataHolder backed by a string-keyed map, a new HashMap by default.
 */
package com.valsafen.android.internal.util;

import java.util.HashMap;
import java.util.Map;

public class MapModel extends DataHolder<Map<String, Object>>
{
    public MapModel()
    {
        this(new HashMap<String, Object>());
    }

    public MapModel(Map<String, Object> data)
    {
        super(data);
    }
}
