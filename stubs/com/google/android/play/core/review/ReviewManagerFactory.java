/*
 * Stand-in for Play's in-app review, a store service that cannot be had here. The manager it
 * creates grants every review request and completes the flow at once without showing anything, as
 * Play does when it decides not to show the review card.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewManagerFactory {
  private ReviewManagerFactory() {}

  public static ReviewManager create(Context context) {
    return new ReviewManager() {
      @Override
      public Task<ReviewInfo> requestReviewFlow() {
        return new CompletedTask<ReviewInfo>(new ReviewInfo() {});
      }

      @Override
      public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new CompletedTask<Void>(null);
      }
    };
  }

  /** A task that has already succeeded; listeners run as they are added. */
  private static final class CompletedTask<T> extends Task<T> {
    private final T mResult;

    CompletedTask(T result) {
      mResult = result;
    }

    @Override
    public boolean isSuccessful() {
      return true;
    }

    @Override
    public T getResult() {
      return mResult;
    }

    @Override
    public Exception getException() {
      return null;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
      listener.onComplete(this);
      return this;
    }
  }
}
