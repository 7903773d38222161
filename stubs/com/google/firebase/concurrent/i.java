package com.google.firebase.concurrent;

/** Stands for firebase-common's DelegatingScheduledFuture (package-private): a future that its callable completes. */
public final class i extends androidx.concurrent.futures.h {}
