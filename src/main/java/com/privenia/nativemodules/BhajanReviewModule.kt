/*
 * Asks Play's in-app review for a review flow and launches it on the current activity. The promise
 * resolves once the flow has completed; Play does not tell whether a review was left.
 */
package com.privenia.nativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.play.core.review.ReviewManagerFactory

class BhajanReviewModule(reactContext: ReactApplicationContext) :
    NativeBhajanReviewSpec(reactContext) {

    override fun requestReview(promise: Promise) {
        val activity = reactApplicationContext.currentActivity
        if (activity === null) {
            promise.reject(E_NO_ACTIVITY, "requestReview needs a current activity")
            return
        }
        try {
            val manager = ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (!request.isSuccessful) {
                    val error = request.exception
                    promise.reject(E_FAILED, error?.message ?: "Review flow could not be requested", error)
                    return@addOnCompleteListener
                }
                manager.launchReviewFlow(activity, request.result).addOnCompleteListener { promise.resolve(null) }
            }
        } catch (e: Exception) {
            promise.reject(E_FAILED, e.message ?: "Review flow could not be started", e)
        }
    }

    companion object {
        private const val E_NO_ACTIVITY = "E_REVIEW_NO_ACTIVITY"
        private const val E_FAILED = "E_REVIEW_FAILED"
    }
}
