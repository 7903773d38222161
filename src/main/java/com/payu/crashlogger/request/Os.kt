package com.payu.crashlogger.request

import android.os.Build

/**
 * name and build are declared in the body, so the generated equals, copy and componentN ignore
 * them.
 */
data class Os(val kernel_version: String, val version: String) {
    val name: String = "Android"
    val build: String = Build.FINGERPRINT

    // build and name are fixed, but still take part in hashCode and toString
    override fun hashCode(): Int =
        ((build.hashCode() * 31 + kernel_version.hashCode()) * 31 + name.hashCode()) * 31 + version.hashCode()

    override fun toString(): String =
        "Os(build=$build, kernel_version=$kernel_version, name=$name, version=$version)"
}
