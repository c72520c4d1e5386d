/*
 * Stand-in for React Native's CxxCallbackImpl, which wraps a C++ callback into JS. Here it wraps the
 * Callback that the JS side hands in.
 */
package com.facebook.react.bridge;

public final class CxxCallbackImpl implements Callback {
  private final Callback mCallback;

  public CxxCallbackImpl(Callback callback) {
    mCallback = callback;
  }

  @Override
  public void invoke(Object... args) {
    mCallback.invoke(args);
  }
}
