/*
 * Keeps the current draft in Android shared preferences as one JSON string under KEY_DRAFT. save
 * copies a DraftSnapshot's text and attachments into PersistedDraft and PersistedDraftAttachment
 * and encodes the result with the injected Json. load decodes that string and maps it back the
 * other way. A missing key or any decoding error gives a fresh DraftSnapshot instead of an
 * exception, and clear deletes the key.
 */
package com.valnevel.cobblebucket.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import kotlin.Unit;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

import unnamed.BuilderLambda;
import unnamed.DefaultMarker;
import unnamed.DraftAttachment;
import unnamed.FailureResult;
import unnamed.IterableHelpers;
import unnamed.ResultHelpers;

public final class SharedPreferencesDraftStore implements DraftStore {

    private static final Companion Companion = new Companion(null);

    /**
     * The single key for the stored draft; load, save and clear all use it, so changing it orphans
     * drafts saved under the old key.
     */
    @Deprecated
    public static final String KEY_DRAFT = "current_draft_v1";

    private final Json json;
    private final SharedPreferences preferences;

    public SharedPreferencesDraftStore(Context context, String str,
            Json format) {
        // Calling getClass() on each argument throws NullPointerException up front if any of them
        // is null.
        context.getClass();
        str.getClass();
        format.getClass();
        this.json = format;
        // Mode 0 is Context.MODE_PRIVATE; str names the preferences file.
        preferences = context.getSharedPreferences(str, 0);
    }

    private static final Unit configureJson(JsonBuilder builder) {
        builder.getClass();
        // Decoding skips JSON keys that PersistedDraft does not declare, so a stored draft with
        // extra fields still loads.
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    // Entry point used by the default JSON configuration lambda.
    public static Unit applyJsonConfiguration(JsonBuilder builder) {
        return configureJson(builder);
    }

    private final DraftSnapshot toSnapshot(PersistedDraft draft) {
        String text = draft.getText();
        Iterable
                list =
                draft.getAttachments();
        // The size hint only sets the list's initial capacity.
        ArrayList arrayList = new ArrayList(IterableHelpers.collectionSizeOrDefault(list, 10));
        for (Object item : list) {
            PersistedDraftAttachment attachment = (PersistedDraftAttachment) item;
            // Copies each field one to one and keeps the stored attachment order.
            arrayList.add(new DraftAttachment(attachment.getId(), attachment.getUri(), attachment.getDisplayName(),
                    attachment.getMimeType(), attachment.getSizeBytes()));
        }
        return new DraftSnapshot(text, arrayList);
    }

    @Override
    public void clear() {
        // commit() writes synchronously, so the key is gone once clear returns; its boolean result
        // is ignored.
        preferences.edit().remove(KEY_DRAFT).commit();
    }

    @Override
    public DraftSnapshot load() {
        Object obj;
        // A null result means no draft was ever saved, or it was cleared.
        String string = preferences.getString(KEY_DRAFT, null);
        if (string == null) {
            return new DraftSnapshot(null, null, 3, null);
        }
        try {
            Json format = json;
            obj = toSnapshot((PersistedDraft) format.decodeFromString((KSerializer) PersistedDraft.Companion.serializer(),
                    string));
        } catch (Throwable th) {
            obj = new FailureResult(th);
        }
        // A captured failure yields the same fresh snapshot as a missing key. The unreadable
        // string stays stored until the next save or clear.
        if (ResultHelpers.exceptionOrNull(obj) != null) {
            return new DraftSnapshot(null, null, 3, null);
        }
        return (DraftSnapshot) obj;
    }

    @Override
    public void save(DraftSnapshot draftSnapshot) {
        draftSnapshot.getClass();
        String text = draftSnapshot.getText();
        Iterable<DraftAttachment> list =
                draftSnapshot.getAttachments();
        ArrayList arrayList = new ArrayList(IterableHelpers.collectionSizeOrDefault(list, 10));
        for (DraftAttachment attachment : list) {
            // Copies each attachment's fields straight from the DraftAttachment into the persisted
            // form.
            arrayList.add(new PersistedDraftAttachment(attachment.id, attachment.uri, attachment.displayName, attachment.mimeType, attachment.sizeBytes));
        }
        PersistedDraft draft = new PersistedDraft(text, arrayList);

        SharedPreferences.Editor editor = preferences.edit();
        Json format = json;
        // apply() writes asynchronously, unlike the commit() in clear. The new value replaces any
        // earlier draft under the same key.
        editor.putString(KEY_DRAFT,
                format.encodeToString((KSerializer) PersistedDraft.Companion.serializer(), draft)).apply();
    }


    /**
     * Defaulting constructor. When bit value 4 is set in i, format is ignored and a Json built
     * from Json.Default with a BuilderLambda is used instead; otherwise format is passed through.
     * With i = 4, a null format is accepted because it is never read; with i = 0, a null format
     * throws in the main constructor.
     */
    public SharedPreferencesDraftStore(Context context, String str, Json format, int i,
            DefaultMarker marker) {
        this(context, str, (i & 4) != 0 ? JsonKt.Json(Json.Default, new BuilderLambda((byte) 3)) : format);
    }

    /**
     * Holds no state; the public constructor taking a DefaultMarker only runs the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultMarker marker) {
            this();
        }
    }

}
