package com.anythink.core.api;

/** Stand-in for TopOn's ad-source status listener (not served): with no ad sources it is never called. */
public interface ATAdSourceStatusListener {
}
