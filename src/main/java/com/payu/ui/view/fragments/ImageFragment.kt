/*
 * Uses a bare ImageView as its whole view and keeps it in imageView, which stays null until
 * onCreateView runs.
 */
package com.payu.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

/** A screen that shows one fetched image. */
class ImageFragment : Fragment() {
    var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(requireContext()).also { imageView = it }
}
