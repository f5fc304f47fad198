/*
 * Defines loading, saving and clearing of one draft snapshot.
 */
package com.valnevel.cobblebucket.data;

public interface DraftStore {
    DraftSnapshot load();

    void save(DraftSnapshot sn);

    void clear();
}
