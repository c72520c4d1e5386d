/*
 * Stand-in for React Native's Promise: settles the JS promise of a native method call.
 */
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface Promise {
  void resolve(@Nullable Object value);

  void reject(String code, String message);

  void reject(String code, String message, Throwable throwable);
}
