/*
 * Carries out one kind of quick pay view model event, picked by eventType, on the
 * QuickPayController it was built with. The controller's show() creates one observer per event
 * stream and uses the stream's position as the type, so the branch numbers follow that order. Each
 * branch casts the emitted value to the type it expects, and a value of another type throws
 * ClassCastException. The fragment branches keep controller.backStack and the activity's fragment
 * back stack in step, and branch 7 sets sheetOpen so the controller binds the custom sheet layout.
 */
package com.payu.ui.view.customViews

import android.content.Intent
import androidx.lifecycle.Observer
import com.payu.base.models.InternalConfig
import com.payu.ui.model.managers.BottomSheetManager
import com.payu.ui.model.models.FragmentModel
import com.payu.ui.model.utils.ContextCommand
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.view.activities.CheckoutActivity
import com.payu.ui.viewmodel.Event

class EventObserver : Observer<Any?> {

    val eventType: Int
    val controller: QuickPayController

    constructor(controller: QuickPayController, eventType: Int)
    {
        this.eventType = eventType
        this.controller = controller
    }

    override fun onChanged(any:Any?) {

        when(eventType){
            //Update Quick Pay options
            0 -> {
                val event = any as Event<*>
                controller.adapter?.notifyDataSetChanged()
            }

            //override onBackPress from child fragment
            1 -> {
                // True pops the top fragment and its FragmentModel and clears currentFragment;
                // false does nothing.
                if(any as Boolean) {
                    val fm = controller.activity.supportFragmentManager
                    fm.popBackStack()
                    if(controller.backStack.isNotEmpty())
                        controller.backStack.pop()
                    controller.currentFragment = null
                }

            }
            //callback on offer via quick payment
            2 -> {
                val event = any as Event<Boolean>
                // True: the offer applied; false: not available (quick pay then pays in full). Null does nothing.
                val show : Boolean? = event.contentIfNotHandled
                if (show == true) {
                    controller.validateListener?.onValidateOfferResponse(true)
                    ContextCommand(18, controller.activity).execute(null)
                }
                if (show == false) controller.validateListener?.onValidateOfferResponse(false)
            }

            //update progress dialog
            3 -> {
                val event = any as Event<Boolean>
                val show : Boolean? = event.contentIfNotHandled
                // Anything but true, null included, hides the dialog.
                if (show == true) {
                    ViewUtils.showProgressDialog(controller.activity)
                } else {
                    ViewUtils.hideProgressDialog()
                }
            }

            //add fragment in view
            4 -> {
                val fragmentModel = any as FragmentModel
                controller.currentFragment = fragmentModel.getFragment()
                val fm = controller.activity.supportFragmentManager

                fragmentModel.handleBackPress = com.google.android.gms.auth.api.signin.internal.BackPressCallback(19, fragmentModel)
                // Pushed before the commit; types 1 and 5 pop it.
                controller.backStack.add(fragmentModel)
                val commit = fm.beginTransaction().add(
                    android.R.id.content, fragmentModel.getFragment(),
                    fragmentModel.getTag()
                ).addToBackStack(null).commit()
                // Runs the commit now, so the fragment is attached before the next event is
                // handled.
                fm.executePendingTransactions()

            }

            //Remove current child fragment
            5 -> {
                val fm = controller.activity.supportFragmentManager
                // Nothing is popped when no child fragment is current.
                controller.currentFragment?.let {
                    // Pops the entry type 4 added, so both back stacks stay in step.
                    fm.popBackStack()
                    controller.backStack.pop()
                }
                fm.executePendingTransactions()
                // Cleared even when nothing was popped.
                controller.currentFragment = null
            }

            //Open Payment Screen
            6 -> {
                val event = any as Event<*>
                controller.quickPaySheet?.dismiss()
                // Clears any chosen offer before checkout opens; the result comes back to the
                // activity with request code 102.
                InternalConfig.selectedOfferInfo = null
                controller.activity.let { activity ->
                    activity.startActivityForResult(Intent(activity, CheckoutActivity::class.java), 102)
                }
            }

            //Show Bottom Sheet
            7 -> {
                // Payload is Pair(layout id, BottomSheetManager or null); without a manager the
                // sheet is built from the layout alone.
                val p = any as Pair<*, *>
                // Set before the sheet shows, so the controller's getInflatedView binds the Yes
                // and No buttons instead of the option list.
                controller.sheetOpen = true
                val handler = p.second as BottomSheetManager?
                val layout = p.first as Number

                val bottomSheet = if (handler == null) null else RoundedCornerBottomSheet.newInstance(layout.toInt(), handler)
                controller.bottomSheet = bottomSheet ?: RoundedCornerBottomSheet.newInstance(layout.toInt())

                // The controller listens to this sheet as well as to the quick pay sheet.
                controller.bottomSheet?.setListener(controller)

                controller.bottomSheet?.show(controller.activity.supportFragmentManager, "bottomSheetFragment")
            }

            //Dismiss Quick Pay Bottom Sheet
            8 -> {
                val dismiss = any as Boolean
                controller.quickPaySheet?.dismiss()
            }

            //Dismiss Custom Bottom Sheet
            else -> {
                val dismiss = any as Boolean
                // Every other type, including 9 and above, dismisses the custom sheet.
                controller.bottomSheet?.dismiss()
            }
        }
    }

}
