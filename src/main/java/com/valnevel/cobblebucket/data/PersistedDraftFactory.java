/*
 * On each produce call, returns PersistedDraft's attachments serializer, typed as Object.
 */
package com.valnevel.cobblebucket.data;

import unnamed.Producer;

public final class PersistedDraftFactory implements Producer {
    @Override
    public final Object produce() {
        return PersistedDraft.attachmentsSerializer();
    }
}
