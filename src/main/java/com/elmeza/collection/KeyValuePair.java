package com.elmeza.collection;

import java.util.LinkedHashMap;

/**
 * Pairs of keys and values, kept in the order they were put.
 */
public class KeyValuePair<TKey, TValue> extends LinkedHashMap<TKey, TValue> {
}
