/*
 * L1_BOTTOM_SHEET is the single value, so every sheet carries it.
 */
package com.payu.base.models

/** Where a payment bottom sheet is opened from. */
enum class BottomSheetType {
    L1_BOTTOM_SHEET
}
