/*
 * Stand-in for React Native's WritableMap: a JS object that native code builds.
 */
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface WritableMap extends ReadableMap {
  void putInt(String key, int value);

  void putString(String key, @Nullable String value);

  void putNull(String key);
}
