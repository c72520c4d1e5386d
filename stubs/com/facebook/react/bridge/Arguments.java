/*
 * Stand-in for React Native's Arguments: creates the maps that native code hands to JS.
 */
package com.facebook.react.bridge;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }
}
