/*
 * String constants naming the pending, raised, accepted and rejected statuses of a panic request.
 */
package com.peltalia.mycity.commonresources;

public class PanicExtras {
    public static final String PANIC_STATUS_PENDING = "pending";
    public static final String PANIC_STATUS_CREATED = "raised";
    public static final String PANIC_STATUS_ACCEPTED = "accepted";
    public static final String PANIC_STATUS_REJECTED = "rejected";
}
