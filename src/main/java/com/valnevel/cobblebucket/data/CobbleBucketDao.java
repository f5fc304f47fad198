package com.valnevel.cobblebucket.data;

import java.util.List;

import unnamed.ContinuationHandle;
import unnamed.FlowSource;

public interface CobbleBucketDao {
    Object insertThought(ThoughtEntity thought, ContinuationHandle continuation);

    Object insertAttachment(AttachmentEntity attachment, ContinuationHandle continuation);

    Object insertAttachments(List<AttachmentEntity> attachments, ContinuationHandle continuation);

    Object insertAddition(AdditionEntity addition, ContinuationHandle continuation);

    Object insertEvent(ThoughtEventEntity event, ContinuationHandle continuation);

    Object insertEvents(List<ThoughtEventEntity> events, ContinuationHandle continuation);

    Object getAggregate(String thoughtId, ContinuationHandle continuation);

    Object getAllAggregates(ContinuationHandle continuation);

    FlowSource observeAggregate(String thoughtId);

    FlowSource observeBucket(String bucket);

    FlowSource observeActiveThoughts();

    FlowSource observeArchivedThoughts();

    Object getArchivedThoughts(ContinuationHandle continuation);

    FlowSource searchAll(String query);

    Object updateBucket(String thoughtId, String bucket, ContinuationHandle continuation);

    Object markArchived(String thoughtId, long archivedAtEpochMillis, ContinuationHandle continuation);

    Object getThought(String thoughtId, ContinuationHandle continuation);

    Object restore(String thoughtId, ContinuationHandle continuation);

    Object deferArchiveReview(String thoughtId, long deferredAtEpochMillis, ContinuationHandle continuation);
}
