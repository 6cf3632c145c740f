/*
 * Wraps a map and gives subclasses keyed reads and writes on it, with equality and hashing
 * delegated wholly to the wrapped map. Two holders are equal only when they are the same runtime
 * class and their maps are equal.
 */
package com.valsafen.android.internal.util;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Contains a data map.
 */
public abstract class DataHolder<E extends Map>
{
    private final E data;

    protected DataHolder(E data)
    {
        this.data = data;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataHolder<?> that = (DataHolder<?>) o;
        return Objects.equals(data, that.data);
    }

    /**
     * The cast is unchecked, so a wrong T fails later, where the caller uses the value.
     */
    public <T> T get(String key)
            throws ClassCastException, NullPointerException
    {
        return (T)data.get(key);
    }

    /**
     * Returns a read-only view, so changes go through put only, but later puts still show in the
     * view.
     */
    public Map<String, Object> getData()
    {
        return data == null ? null : Collections.unmodifiableMap(data);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(data);
    }

    protected void put(String key, Object value)
    {
        data.put(key, value);
    }
}
