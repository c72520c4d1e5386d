/*
 * Checks that requestReview settles without an error code while MainActivity is the current
 * activity. It also checks that requestReview rejects with E_REVIEW_NO_ACTIVITY once pausing the
 * activity has cleared it from the ReactHost.
 */
package com.privenia.nativemodules

import com.privenia.app.RecordingPromise
import com.privenia.app.launch
import com.privenia.app.lookUp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BhajanReviewModuleTest {
    @Test
    fun requestReviewNeedsTheCurrentActivity() {
        val activity = launch()
        val module = lookUp<BhajanReviewModule>("NativeBhajanReview")
        val resolved = RecordingPromise().also { module.requestReview(it) }
        assertTrue(resolved.settled && resolved.code == null)

        // On pause, the host drops its current activity when that activity is this one.
        activity.pause()
        assertEquals("E_REVIEW_NO_ACTIVITY", RecordingPromise().also { module.requestReview(it) }.code)
    }
}
