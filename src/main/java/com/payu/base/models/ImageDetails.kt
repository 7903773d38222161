package com.payu.base.models

/** An image of a payment option and what kind of object it is. */
class ImageDetails(val drawableType: DrawableType?, val image: Any?)
