package com.elmeza.collection;

/**
 * Dictionary 字典集合
 */
public class Dictionary<TKey,TValue> extends KeyValuePair<TKey,TValue> {
}
