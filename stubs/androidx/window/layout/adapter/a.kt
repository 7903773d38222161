package androidx.window.layout.adapter

import androidx.window.layout.i

/** Stands for androidx.window's consumer adapter (short name): [accept] hands a layout info to the app's consumer. */
class a(private val consumer: java.util.function.Consumer<i>) {
    fun accept(info: i) = consumer.accept(info)
}
