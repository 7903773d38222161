/*
 * Immutable pair of strings, combinationKey and ibiboCode, both required and non-null.
 */
package com.payu.base.models

data class VariableDynamics(
    val combinationKey: String,
    val ibiboCode: String,
)
