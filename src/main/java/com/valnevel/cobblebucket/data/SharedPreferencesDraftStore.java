package com.valnevel.cobblebucket.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.modules.SerializersModule;

import unnamed.BuilderLambda;
import unnamed.DefaultMarker;
import unnamed.DraftAttachment;
import unnamed.FailureResult;
import unnamed.IterableHelpers;
import unnamed.ResultHelpers;
import unnamed.StoreFactory;
import unnamed.UnitValue;

public final class SharedPreferencesDraftStore implements DraftStore {

    private static final Companion Companion = new Companion(null);

    @Deprecated
    public static final String KEY_DRAFT = "current_draft_v1";

    private final Json json;
    private final SharedPreferences preferences;

    public SharedPreferencesDraftStore(Context context, String str,
            Json format) {
        context.getClass();
        str.getClass();
        format.getClass();
        this.json = format;
        preferences = context.getSharedPreferences(str, 0);
    }

    private static final UnitValue configureJson(JsonBuilder builder) {
        builder.getClass();
        builder.setIgnoreUnknownKeys(true);
        return UnitValue.INSTANCE;
    }

    // Entry point used by the default JSON configuration lambda.
    public static UnitValue applyJsonConfiguration(JsonBuilder builder) {
        return configureJson(builder);
    }

    private final DraftSnapshot toSnapshot(PersistedDraft task) {
        String text = task.getText();
        Iterable
                list =
                task.getAttachments();
        ArrayList arrayList = new ArrayList(IterableHelpers.collectionSizeOrDefault(list, 10));
        for (Object nam : list) {
            PersistedDraftAttachment task1 = (PersistedDraftAttachment) nam;
            arrayList.add(new DraftAttachment(task1.getId(), task1.getUri(), task1.getDisplayName(),
                    task1.getMimeType(), task1.getSizeBytes()));
        }
        return new DraftSnapshot(text, arrayList);
    }

    @Override
    public void clear() {
        preferences.edit().remove(KEY_DRAFT).commit();
    }

    @Override
    public DraftSnapshot load() {
        Object obj;
        String string = preferences.getString(KEY_DRAFT, null);
        if (string == null) {
            return new DraftSnapshot(null, null, 3, null);
        }
        try {
            Json format = json;
            SerializersModule module = format.getSerializersModule();
            obj = toSnapshot((PersistedDraft) format.decodeFromString((KSerializer) PersistedDraft.Companion.serializer(),
                    string));
        } catch (Throwable th) {
            obj = new FailureResult(th);
        }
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
        for (DraftAttachment uri : list) {
            arrayList.add(new PersistedDraftAttachment(uri.id, uri.uri, uri.displayName, uri.mimeType, uri.sizeBytes));
        }
        PersistedDraft task = new PersistedDraft(text, arrayList);

        SharedPreferences.Editor editor = preferences.edit();
        Json format = json;
        SerializersModule module = format.getSerializersModule();
        editor.putString(KEY_DRAFT,
                format.encodeToString((KSerializer) PersistedDraft.Companion.serializer(), task)).apply();
    }


    public SharedPreferencesDraftStore(Context context, String str, Json format, int i,
            DefaultMarker marker) {
        this(context, str, (i & 4) != 0 ? StoreFactory.createJson(new BuilderLambda((byte) 3)) : format);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultMarker marker) {
            this();
        }
    }

}
