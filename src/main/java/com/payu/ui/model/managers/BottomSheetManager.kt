package com.payu.ui.model.managers

import com.payu.ui.model.widgets.RoundedCornerBottomSheet

/** Binds the view of a RoundedCornerBottomSheet made with newInstance(layout, manager). */
interface BottomSheetManager : RoundedCornerBottomSheet.OnBottomSheetListener
