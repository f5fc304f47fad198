package unnamed

import com.valnevel.cobblebucket.data.CobbleBucketRepository
import com.valnevel.cobblebucket.data.DraftSnapshot
import com.valnevel.cobblebucket.data.SharedPreferencesDraftStore
import com.valnevel.cobblebucket.data.ThoughtAggregate
import java.time.Instant

class DraftViewModel(
  private val container: AppContainer,
) : ViewModel() {
  private val repository: CobbleBucketRepository = container.repository
  private val store: SharedPreferencesDraftStore = container.draftStore
  /**
   * The stored draft is read once, at construction, and seeds the two draft flows below.
   */
  private val snapshot: DraftSnapshot = store.load()
  val draftText = MutableStateFlow(snapshot.text)
  val draftAttachments = MutableStateFlow(snapshot.attachments)
  val activeThoughts = repository.observeActiveThoughts().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
  val archivedThoughts = repository.observeArchivedThoughts().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
  val searchQuery = MutableStateFlow("")
  /**
   * mapLatest cancels a search still running when the query changes, so only the newest query's
   * results reach the state.
   */
  val searchResults = searchQuery.mapLatest { repository.searchThoughts(it) }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
  val selectedThoughtId = MutableStateFlow<String?>(null)
  /**
   * A null id clears the selection without calling the repository.
   */
  val selectedThought = selectedThoughtId.mapLatest { id -> id?.let { repository.thoughtForExport(it) } }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
  val category = MutableStateFlow(Category.DO_NOW)
  val categoryResults = category.mapLatest(repository::thoughtsByCategory).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
  private val _selectedIds = MutableStateFlow<List<String>>(emptyList())
  val selectedIds: StateFlow<List<String>> = _selectedIds
  private val _error = MutableStateFlow<String?>(null)
  val error: StateFlow<String?> = _error

  init {
    purgeExpired()
  }

  private fun purgeExpired() {
    // The cutoff is taken before launching, so the purge uses the time the view model was created.
    val now = Instant.now()
    viewModelScope.launch {
      repository.purgeArchivedBefore(now)
    }
  }

  fun archiveSelected() {
    // The ids are captured now, so selection changes made before the coroutine runs are not
    // archived.
    val ids = _selectedIds.value
    viewModelScope.launch {
      repository.archiveThoughts(ids)
    }
  }

  fun submit(onSubmitted: () -> Unit, forbidden: Boolean) {
    val text = draftText.value
    // Only an empty string is rejected; whitespace-only text is submitted.
    if (text.isEmpty()) {
      _error.value = "Write something first."
      return
    }
    val attachments = draftAttachments.value
    viewModelScope.launch {
      repository.submitDraft(text, attachments, forbidden)
      // The draft is cleared and persisted only after submitDraft returns; if it throws, the draft
      // stays as it was.
      draftText.value = ""
      draftAttachments.value = emptyList()
      saveDraft()
      onSubmitted()
    }
  }

  fun saveDraft() = store.save(DraftSnapshot(draftText.value, draftAttachments.value))

  fun selectThought(id: String?) {
    selectedThoughtId.value = id
  }

  suspend fun exportAll(plainText: Boolean): Pair<String, String> {
    val exporter = container.exporter
    val document = exporter.buildDocument(repository.allForExport(), container.buildInfo.flavor.name)
    if (plainText) {
      return Pair("cobblebucket-stable-export.txt", formatAsText(document))
    }
    return Pair("cobblebucket-stable-export.json", container.exporter.json.encodeToString(ExportDocument.serializer(), document))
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
    return Pair("cobblebucket-${id.take(8)}.json", container.exporter.json.encodeToString(ExportDocument.serializer(), document))
  }
}
