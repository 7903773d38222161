package com.payu.ui.model.models

/** The text or image a tooltip shows. */
class ToolTipModel(val text: String?, val image: Int? = null)
