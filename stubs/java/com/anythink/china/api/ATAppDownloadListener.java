package com.anythink.china.api;

/** Stand-in for TopOn's app-download listener (not served): with no ads there are no downloads, so it is never called. */
public interface ATAppDownloadListener {
}
