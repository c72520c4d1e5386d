/*
 * Stand-in for Google Play services' Task, which cannot be had here: the outcome of an asynchronous
 * call, handed to its completion listeners.
 */
package com.google.android.gms.tasks;

import javax.annotation.Nullable;

public abstract class Task<TResult> {
  public abstract boolean isSuccessful();

  public abstract TResult getResult();

  public abstract @Nullable Exception getException();

  public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
