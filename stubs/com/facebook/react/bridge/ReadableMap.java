/*
 * Stand-in for React Native's ReadableMap: a JS object passed to native code.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

import javax.annotation.Nullable;

public interface ReadableMap {
  boolean hasKey(String name);

  ReadableType getType(String name);

  double getDouble(String name);

  @Nullable String getString(String name);

  HashMap<String, Object> toHashMap();
}
