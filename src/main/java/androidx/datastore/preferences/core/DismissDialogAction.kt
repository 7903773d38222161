/*
 * Looks up the dialog in the ref only when invoked, so a dialog stored after this action was built
 * still gets closed, and an empty ref does nothing.
 */
package androidx.datastore.preferences.core

import com.payu.ui.view.customViews.PayUCustomDialog
import kotlin.jvm.internal.Ref

/** Kind 2 is the consent dialog's "Skip": it closes the dialog held in the ref. */
class DismissDialogAction(val kind: Int, val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as Ref.ObjectRef<PayUCustomDialog?>).element?.dismiss()
    }
}
