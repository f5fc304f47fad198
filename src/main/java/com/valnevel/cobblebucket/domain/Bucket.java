package com.valnevel.cobblebucket.domain;

/** Where a thought is filed; a thought with no bucket is unsorted. */
public enum Bucket {
    DO_NOW("Do Now"),
    LATER("Later"),
    SOMEDAY("Someday");

    public final String label;

    Bucket(String label) {
        this.label = label;
    }
}
