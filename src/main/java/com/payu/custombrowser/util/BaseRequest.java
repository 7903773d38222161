package com.payu.custombrowser.util;

/** Common base of the API request bodies (TransactionRequest, BinBaseDetailsRequest, ConvenienceFeeRequest). */
public abstract class BaseRequest {
}
