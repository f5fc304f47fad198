/*
 * Groups one thought row with its additions, attachments and event rows.
 */
package com.valnevel.cobblebucket.data

data class ThoughtAggregate(
    val thought: ThoughtEntity,
    val additions: List<AdditionEntity>,
    val attachments: List<AttachmentEntity>,
    val events: List<ThoughtEventEntity>,
)
