package unnamed

import com.valnevel.cobblebucket.data.CobbleBucketRepository
import com.valnevel.cobblebucket.data.DraftSnapshot
import com.valnevel.cobblebucket.data.SharedPreferencesDraftStore
import com.valnevel.cobblebucket.data.ThoughtAggregate
import com.valnevel.cobblebucket.data.ThoughtEntity
import com.valnevel.cobblebucket.domain.Bucket
import java.time.Instant
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class ThoughtViewModel(
  private val container: ViewModelOwner,
) : ViewModel() {
  val repository: CobbleBucketRepository = container.repository
  private val store: SharedPreferencesDraftStore = container.draftStore
  /**
   * The stored draft is read once, at construction, and seeds the two draft flows below.
   */
  private val snapshot: DraftSnapshot = store.load()
  @JvmField val draftText = MutableStateFlow(snapshot.text)
  @JvmField val draftAttachments = MutableStateFlow(snapshot.attachments)
  @JvmField val activeThoughts = repository.observeActiveThoughts().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
  @JvmField val archivedThoughts = repository.observeArchivedThoughts().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
  @JvmField val searchQuery = MutableStateFlow("")
  /**
   * A new query cancels the search still running, and the results follow later writes; a blank query
   * has no results.
   */
  @JvmField val searchResults = (searchQuery.transformLatest(RepositoryObserver(0, this)::invoke) as Flow<List<ThoughtEntity>>).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
  @JvmField val selectedThoughtId = MutableStateFlow<String?>(null)
  /**
   * A null id clears the selection without calling the repository.
   */
  @JvmField val selectedThought = (selectedThoughtId.transformLatest(RepositoryObserver(1, this)::invoke) as Flow<ThoughtAggregate?>).stateIn(viewModelScope, SharingStarted.Eagerly, null)
  @JvmField val selectedBucket = MutableStateFlow(Bucket.DO_NOW)
  @JvmField val bucketThoughts = (selectedBucket.transformLatest(RepositoryObserver(2, repository)::invoke) as Flow<List<ThoughtEntity>>).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
  @JvmField val statusMessage = MutableStateFlow<String?>(null)
  /** Archived thoughts whose review is due; the review dialog shows while it is not empty. */
  @JvmField val archiveReviewItems = MutableStateFlow<List<ThoughtEntity>>(emptyList())

  init {
    loadArchiveReview()
  }

  private fun loadArchiveReview() {
    // The time is taken before launching, so what is due is judged at the time the view model was created.
    val now = Instant.now()
    viewModelScope.launch {
      archiveReviewItems.value = repository.archivedDueForReview(now)
    }
  }

  fun archiveSelected() {
    // The open thought's id is captured now, so opening another thought before the coroutine runs
    // does not change what is archived.
    val ids = listOfNotNull(selectedThoughtId.value)
    viewModelScope.launch {
      repository.archiveThoughts(ids)
    }
  }

  fun submit(onSubmitted: () -> Unit, forbidden: Boolean) {
    val text = draftText.value
    // Blank text is rejected; any other text is kept exactly as typed.
    if (text.isBlank()) {
      statusMessage.value = "Write something first."
      return
    }
    val attachments = draftAttachments.value
    viewModelScope.launch {
      try {
        repository.submitDraft(text, attachments, forbidden)
      } catch (failure: Exception) {
        // The draft stays as it was, and the failure is shown.
        statusMessage.value = failure.message ?: "Could not save the thought."
        return@launch
      }
      draftText.value = ""
      draftAttachments.value = emptyList()
      saveDraft()
      onSubmitted()
    }
  }

  fun saveDraft() = store.save(DraftSnapshot(draftText.value, draftAttachments.value))

  /** Throws the unsaved draft away, here and in the store. */
  fun discardDraft() {
    draftText.value = ""
    draftAttachments.value = emptyList()
    store.clear()
  }

  fun selectThought(id: String?) {
    selectedThoughtId.value = id
  }

  /** Adds [text] to the thought, then calls [onDone]; blank text adds nothing. */
  fun addAddition(thoughtId: String, text: String, onDone: () -> Unit) {
    if (text.isBlank()) return
    viewModelScope.launch {
      repository.addAddition(thoughtId, text)
      onDone()
    }
  }

  fun moveSelected(bucket: Bucket) {
    val id = selectedThoughtId.value ?: return
    viewModelScope.launch { ActionCoroutine(4, null, this@ThoughtViewModel, id, bucket).run(null) }
  }

  fun restoreSelected() {
    val id = selectedThoughtId.value ?: return
    viewModelScope.launch { repository.restoreThought(id) }
  }

  /** Puts off the review of the thoughts now due, and closes the review. */
  fun deferArchiveReview() {
    val ids = archiveReviewItems.value.map { it.id }
    archiveReviewItems.value = emptyList()
    viewModelScope.launch { repository.deferArchiveReview(ids, Instant.now()) }
  }

  suspend fun exportAll(plainText: Boolean): Pair<String, String> {
    val exporter = container.exporter
    val document = exporter.buildDocument(repository.allForExport(), container.buildInfo.flavor.name)
    if (plainText) {
      return Pair("cobblebucket-stable-export.txt", formatAsText(document))
    }
    return Pair("cobblebucket-stable-export.json", container.exporter.json.encodeToString(ExportBundle.serializer(), document))
  }

  suspend fun exportThought(plainText: Boolean): Pair<String, String>? {
    // Returns null when nothing is selected or the repository has no such thought.
    val id = selectedThoughtId.value ?: return null
    val aggregate: ThoughtAggregate = repository.thoughtForExport(id) ?: return null
    val document = container.exporter.buildDocument(listOf(aggregate), container.buildInfo.flavor.name)
    if (plainText) {
      // take(8) uses the whole id when it is shorter than eight characters.
      return Pair("cobblebucket-${id.take(8)}.txt", formatAsText(document))
    }
    return Pair("cobblebucket-${id.take(8)}.json", container.exporter.json.encodeToString(ExportBundle.serializer(), document))
  }
}
