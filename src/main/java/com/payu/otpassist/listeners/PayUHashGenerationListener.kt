/*
 * The merchant hands a finished hash back through this single method.
 */
package com.payu.otpassist.listeners

interface PayUHashGenerationListener {
    /** map holds the hash under the hashName that was asked for. */
    fun onHashGenerated(map: HashMap<String, String>)
}
