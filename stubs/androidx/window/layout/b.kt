package androidx.window.layout

import androidx.window.layout.adapter.a

/** Stands for androidx.window's layout-info listener registration (short name): the [consumerAdapter] that gets each info. */
class b(@JvmField val consumerAdapter: a)

/** Stands for androidx.window's WindowLayoutInfo: the display features (folds, hinges) of a window. */
class i(@JvmField val displayFeatures: List<Any>)
