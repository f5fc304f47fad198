// Stand-in for Room's builder helpers and the Kotlin runtime checks that the Application's inlined builder calls.
package unnamed

/** Room's migration container; this app has no migrations (its schema is at version 1). */
@Suppress("UNUSED_PARAMETER")
class MigrationContainer(kind: Byte)

/** Room's default open-helper factory; the runtime opens the database file itself. */
@Suppress("UNUSED_PARAMETER")
class SnapshotList(kind: Byte)

interface KClassRef {
    val javaClass: Class<*>
}

object ClassReflection {
    @JvmStatic fun classOf(javaClass: Class<*>): KClassRef = ClassReference(javaClass)
}

object ClassMapping {
    @JvmStatic fun javaClassOf(classRef: KClassRef): Class<*> = classRef.javaClass
}

object ArgumentChecks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

object StateChecks {
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
}

object TextChecks {
    @JvmStatic fun isBlank(text: CharSequence?) = text.isNullOrBlank()
}

object Messages {
    @JvmStatic fun withNumber(message: String, number: Int) = message + number
}
