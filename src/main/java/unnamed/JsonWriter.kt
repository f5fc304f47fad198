/*
 * Writes single characters and quoted, escaped strings into a CharBuffer target, and also answers
 * TimeSource consume calls by forwarding them to a DelayActual target. Which cast succeeds depends
 * on the object given to the constructor: write calls expect a CharBuffer and consume calls a
 * DelayActual. The enabled flag gates only the consume calls. It is set by the CharBuffer
 * constructor, by a nonzero flag, or by enable.
 */
package unnamed

open class JsonWriter : TimeSource {

    @JvmField
    var target: Any? = null
    @JvmField
    var enabled = false

    // char buffer
    constructor(target: CharBuffer) {
        this.target = target
        enabled = true
    }

    // control target
    constructor(target: ControlTarget, flag: Int) {
        this.target = target
        enabled = flag != 0
    }

    constructor()

    open fun enable() {
        enabled = true
    }

    open fun disable() {
        enabled = false
    }

    open fun clear() {
        enabled = false
    }

    open fun writeChar(c: Char) {
        val target = target as CharBuffer
        // Reserves one slot at the current size before writing there and advancing size.
        target.ensureCapacity(target.size, 1)
        (target.array as CharArray)[target.size++] = c
    }

    open fun writeString(s: String) {
        val target = target as CharBuffer
        // Reserves the two quotes plus the raw characters, and escapes that lengthen the output
        // reserve more later. For "ab" at size 0 the output is quote, a, b, quote, which leaves
        // size at 4.
        target.ensureCapacity(target.size, s.length + 2)
        val charArray = target.array as CharArray
        val index = target.size
        charArray[index] = '"'
        val length = s.length
        s.toCharArray(charArray, index + 1, 0, length)

        val end = length + index + 1

        var i = index + 1

        // The string is copied as is; from the first character that needs escaping on, it is written again one character at a time.
        while (i < end) {
            val current = charArray[i]
            if (current.code < EscapeTable.escapeTypes.size && EscapeTable.escapeTypes[current.code].toInt() != 0) {
                val sourceLength = s.length

                // Maps the output position back to the source index, so rewriting starts at the
                // first character that needs an escape.
                var i2 = i - (index + 1)

                while (i2 < sourceLength) {
                    // Reserves two slots for each character, enough for a backslash pair.
                    target.ensureCapacity(i, 2)
                    val char = s[i2]
                    if (char.code >= EscapeTable.escapeTypes.size || EscapeTable.escapeTypes[char.code].toInt() == 0) {
                        (target.array as CharArray)[i++] = char
                    } else {
                        val type = EscapeTable.escapeTypes[char.code]
                        if (type.toInt() == 1) {
                            // Type 1 writes the table's replacement string. Any other nonzero type
                            // writes a backslash followed by the type value as a character.
                            val replacement = EscapeTable.replacements[char.code]!!
                            target.ensureCapacity(i, replacement.length)
                            replacement.toCharArray(target.array as CharArray, i, 0, replacement.length)
                            i += replacement.length
                            target.size = i
                        } else {
                            val array = target.array as CharArray
                            array[i] = '\\'
                            array[i + 1] = type.toInt().toChar()
                            i += 2
                            target.size = i
                        }
                    }
                    i2++
                }

                target.ensureCapacity(i, 1)
                (target.array as CharArray)[i] = '"'
                target.size = i + 1
                return
            }
            i++
        }

        charArray[end] = '"'
        target.size = end + 1
    }

    open fun beginItem() {}

    open fun endItem() {}

    override suspend fun postConsumeSuspend(l: Long, seconds: Long): Duration {
        var result = 0L
        if (this.enabled) {
            val target = this.target as DelayActual
            // A settling target skips settle, so seconds is combined with zero. A disabled writer
            // returns a zero duration.
            if (!target.settling) {
                result = target.settle(seconds).value
            }
            result = Duration.combine(seconds, result)
        }
        return Duration(result)
    }

    override fun postConsume(i: Int, l: Long, frames: Long): Long {
        if (this.enabled) {
            val target = this.target as DelayActual
            if (!target.delegate.isBusy()) {
                // Frames are mapped to the axis, reversed if needed, consumed by the delegate,
                // reversed back and converted to a result. A busy delegate or a disabled writer
                // yields 0.
                return target.toResult(target.reverseIfNeeded(target.delegate.consume(target.reverseIfNeeded(target.toAxis(frames)))))
            }
        }
        return 0L
    }
}
