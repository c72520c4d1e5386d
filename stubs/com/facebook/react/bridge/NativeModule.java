/*
 * Stand-in for React Native's NativeModule: a named module that is invalidated when its host is
 * torn down.
 */
package com.facebook.react.bridge;

import javax.annotation.Nonnull;

public interface NativeModule {
  @Nonnull String getName();

  void invalidate();
}
