/*
 * Picks a Flow by kind and hands it the collector: kind 0 searches the ThoughtViewModel repository
 * by query, kind 1 observes one thought, and any other kind observes a Bucket from
 * CobbleBucketRepository.
 */
package unnamed

import com.valnevel.cobblebucket.data.CobbleBucketRepository
import com.valnevel.cobblebucket.domain.Bucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RepositoryObserver(
    private val kind: Int,
    private val source: Any,
) {
    suspend fun invoke(thought: FlowCollector<Any?>, input: Any?) {
        val flow: Flow<Any?> = when (kind) {
            0 -> {
                val query = input as String
                if (bi1.W(query)) y20(f00.f, 0.toByte()) else (source as ThoughtViewModel).repository.search(query)
            }
            1 -> {
                val thoughtId = input as String?
                if (thoughtId == null) y20(null, 0.toByte()) else (source as ThoughtViewModel).repository.observeThought(thoughtId)
            }
            else -> {
                (source as CobbleBucketRepository).observeBucket(input as Bucket)
            }
        }
        // An ep1 collector makes this rethrow its f instead of collecting.
        if (thought is ep1) {
            throw thought.f
        }
        flow.a(thought)
    }
}
