package com.valnevel.cobblebucket.domain;

import unnamed.p00;

/** Where a thought is filed; a thought with no bucket is unsorted. */
public enum Bucket {
    DO_NOW("Do Now"),
    LATER("Later"),
    SOMEDAY("Someday");

    public static final p00 entries = new p00(values());

    public final String label;

    Bucket(String label) {
        this.label = label;
    }
}
