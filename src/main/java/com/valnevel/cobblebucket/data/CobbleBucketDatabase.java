/*
 * Abstract Room database whose dao() returns the single access interface.
 */
package com.valnevel.cobblebucket.data;

import unnamed.BaseDatabase;

public abstract class CobbleBucketDatabase extends BaseDatabase {
    public static final int $stable = 8;

    public abstract CobbleBucketDao dao();
}
