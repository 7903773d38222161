package com.payu.assetprovider.task.base;

/**
 * Lifecycle state of a task.
 */
public enum TaskState {

    /**
     * Declaration order sets ordinal() and compareTo(), so reordering the constants changes both.
     */
    PENDING,

    RUNNING,

    FINISHED,

}
