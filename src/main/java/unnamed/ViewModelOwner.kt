package unnamed

import com.valnevel.cobblebucket.data.CobbleBucketRepository
import com.valnevel.cobblebucket.data.SharedPreferencesDraftStore

/** The app container that the Application builds once: build info, repository, draft store and exporter. */
class ViewModelOwner(
    @JvmField val buildInfo: EnvironmentConfig,
    @JvmField val repository: CobbleBucketRepository,
    @JvmField val draftStore: SharedPreferencesDraftStore,
    @JvmField val exporter: TaggedHolder,
)

/** Which build this is; its name goes into every export. */
class EnvironmentConfig(@JvmField val flavor: BuildEnvironment)

enum class BuildEnvironment { STABLE }
