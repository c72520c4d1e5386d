/*
 * Stand-in for React Native's ReadableArray: a JS array passed to native code.
 */
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface ReadableArray {
  int size();

  ReadableType getType(int index);

  @Nullable ReadableMap getMap(int index);
}
