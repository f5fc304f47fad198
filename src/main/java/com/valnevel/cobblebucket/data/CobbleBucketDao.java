/*
 * Declares the data-access contract for thoughts, their attachments, additions and events, plus
 * whole-thought aggregates. Methods taking a Continuation are the Java form of Kotlin suspend
 * functions: the result arrives through the continuation, and the Object returned may be the
 * suspension marker. The methods that return Flow emit their current results and can keep emitting
 * new ones, which suits screens that must follow changes. Archiving, restoring and deferring an
 * archive review each act on one thought id.
 */
package com.valnevel.cobblebucket.data;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface CobbleBucketDao {
    Object insertThought(ThoughtEntity thought, Continuation<? super Unit> continuation);

    Object insertAttachment(AttachmentEntity attachment, Continuation<? super Unit> continuation);

    Object insertAttachments(List<AttachmentEntity> attachments, Continuation<? super Unit> continuation);

    Object insertAddition(AdditionEntity addition, Continuation<? super Unit> continuation);

    Object insertEvent(ThoughtEventEntity event, Continuation<? super Unit> continuation);

    Object insertEvents(List<ThoughtEventEntity> events, Continuation<? super Unit> continuation);

    /**
     * Resolves to one ThoughtAggregate for the id; observeAggregate gives the same shape as a
     * stream.
     */
    Object getAggregate(String thoughtId, Continuation<? super ThoughtAggregate> continuation);

    Object getAllAggregates(Continuation<? super List<ThoughtAggregate>> continuation);

    Flow<ThoughtAggregate> observeAggregate(String thoughtId);

    Flow<List<ThoughtEntity>> observeBucket(String bucket);

    Flow<List<ThoughtEntity>> observeActiveThoughts();

    Flow<List<ThoughtEntity>> observeArchivedThoughts();

    Object getArchivedThoughts(Continuation<? super List<ThoughtEntity>> continuation);

    Flow<List<ThoughtEntity>> searchAll(String query);

    Object updateBucket(String thoughtId, String bucket, Continuation<? super Unit> continuation);

    /**
     * The archive time is given in epoch milliseconds by the caller.
     */
    Object markArchived(String thoughtId, long archivedAtEpochMillis, Continuation<? super Unit> continuation);

    Object getThought(String thoughtId, Continuation<? super ThoughtEntity> continuation);

    Object restore(String thoughtId, Continuation<? super Unit> continuation);

    Object deferArchiveReview(String thoughtId, long deferredAtEpochMillis, Continuation<? super Unit> continuation);
}
