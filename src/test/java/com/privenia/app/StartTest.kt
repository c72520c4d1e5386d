/*
 * Starts the app as Android would, with MainApplication and then MainActivity and no intent, and
 * checks both the ReactHost's view of the current activity and that each module name resolves to
 * its module class.
 */
package com.privenia.app

import com.privenia.nativemodules.BhajanRemindersModule
import com.privenia.nativemodules.BhajanReviewModule
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationStartsActivityAndHostsBothModules() {
        val activity = launch().get()
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // setup() resumes the activity, and on resume the host records it as current; this is the
        // activity the modules later read.
        assertSame(activity, app.reactHost.currentReactContext!!.currentActivity)
        assertTrue(lookUp<Any>("NativeBhajanReminders") is BhajanRemindersModule)
        assertTrue(lookUp<Any>("NativeBhajanReview") is BhajanReviewModule)
    }
}
