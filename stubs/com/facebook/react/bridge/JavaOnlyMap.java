/*
 * Stand-in for React Native's JavaOnlyMap: a WritableMap backed by a plain Java map.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

import javax.annotation.Nullable;

public class JavaOnlyMap implements WritableMap {
  private final HashMap<String, Object> mValues = new HashMap<>();

  public static JavaOnlyMap of(Object... keysAndValues) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.mValues.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  @Override
  public boolean hasKey(String name) {
    return mValues.containsKey(name);
  }

  @Override
  public ReadableType getType(String name) {
    return ReadableType.of(mValues.get(name));
  }

  @Override
  public double getDouble(String name) {
    return ((Number) mValues.get(name)).doubleValue();
  }

  @Override
  public @Nullable String getString(String name) {
    return (String) mValues.get(name);
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    return new HashMap<>(mValues);
  }

  @Override
  public void putInt(String key, int value) {
    // This stub stores the int as an Integer, unlike React Native's JavaOnlyMap, which stores it
    // as a Double.
    mValues.put(key, value);
  }

  @Override
  public void putString(String key, @Nullable String value) {
    mValues.put(key, value);
  }

  @Override
  public void putNull(String key) {
    mValues.put(key, null);
  }
}
