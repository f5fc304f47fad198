package unnamed

/** The screens' names for the view model's state (the same flows as [DraftViewModel]'s). */
open class ThoughtViewModel(container: ViewModelOwner) : DraftViewModel(container) {
    @JvmField val openThoughtId = selectedThoughtId
    @JvmField val currentScreen = selectedThought
    @JvmField val selectedBucket = category
    @JvmField val bucketThoughts = categoryResults
}

/** The view model as the app makes it (through TaggedHolder's factory), under its compiled lambdas' names. */
class xk(container: ViewModelOwner) : ThoughtViewModel(container) {
    @JvmField val c = repository
    @JvmField val g = activeThoughts
    @JvmField val h = archivedThoughts

    fun e() = deferArchiveReview()
}

typealias OwnerBackedModel = xk

typealias ViewModelStore = DraftViewModel

typealias te = com.valnevel.cobblebucket.domain.Bucket
