package com.payu.ui.view.fragments

import androidx.fragment.app.Fragment

/** The L2 list of the options of one payment type (checkoutViewModel.selectedMode). */
class PaymentMethodsFragment : Fragment()
