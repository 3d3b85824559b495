/*
 * Receives a low rating that the rating dialog passes on for feedback.
 */
package com.quasara

interface RateCallback {
    fun onFeedback(rating: Float)
}
