/*
 * Stand-in for React Native's JavaOnlyArray: a ReadableArray backed by a plain Java list.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Offers only size, getType and getMap; React Native's JavaOnlyArray also reads strings, numbers
 * and booleans.
 */
public class JavaOnlyArray implements ReadableArray {
  private final List<Object> mValues;

  private JavaOnlyArray(List<Object> values) {
    mValues = values;
  }

  public static JavaOnlyArray of(Object... values) {
    return new JavaOnlyArray(new ArrayList<>(Arrays.asList(values)));
  }

  @Override
  public int size() {
    return mValues.size();
  }

  @Override
  public ReadableType getType(int index) {
    return ReadableType.of(mValues.get(index));
  }

  @Override
  public @Nullable ReadableMap getMap(int index) {
    return (ReadableMap) mValues.get(index);
  }
}
