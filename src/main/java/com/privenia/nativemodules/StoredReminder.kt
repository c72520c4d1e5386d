/*
 * Holds one reminder's fire time in milliseconds, text, route, optional date and channel, with a
 * content check that ignores id.
 */
package com.privenia.nativemodules

/**
 * The generated equals also compares id, unlike sameContentAs.
 */
data class StoredReminder(
    val id: String,
    val namespace: String,
    val fireAtMs: Long,
    val title: String,
    val body: String,
    val route: String,
    val date: String?,
    val channelId: String,
    val channelName: String
) {
    // Compares every field except id.
    fun sameContentAs(other: StoredReminder): Boolean {
        // Kotlin == is null-safe, so two null dates match.
        return namespace == other.namespace &&
            fireAtMs == other.fireAtMs &&
            title == other.title &&
            body == other.body &&
            route == other.route &&
            date == other.date &&
            channelId == other.channelId &&
            channelName == other.channelName
    }
}
