// Stand-in for kotlinx.serialization's encoder, decoder and built-in serializers under the names that the app's Java serializer uses; the work is kotlinx's.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/** A class's descriptor, its elements added in order; their descriptors come from the serializer's children. */
@OptIn(SealedSerializationApi::class)
class DescriptorBuilder(
    override val serialName: String,
    private val generatedSerializer: GeneratedSerializer<*>,
    override val elementsCount: Int,
) : Descriptor {
    private val names = ArrayList<String>(elementsCount)
    private val optional = ArrayList<Boolean>(elementsCount)
    private val elementDescriptors by lazy { generatedSerializer.childSerializers().map { it.descriptor } }

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }

    override val kind: SerialKind get() = StructureKind.CLASS
    override fun getElementName(index: Int) = names[index]
    override fun getElementIndex(name: String) = names.indexOf(name).let { if (it < 0) CompositeDecoder.UNKNOWN_NAME else it }
    /**
     * Every element gives an empty list in this stub, since annotations cannot be added to it;
     * kotlinx.serialization's plugin-generated descriptor instead returns the annotations that
     * were pushed for that element, and an empty list only for an element that has none.
     */
    override fun getElementAnnotations(index: Int) = emptyList<Annotation>()
    override fun getElementDescriptor(index: Int) = elementDescriptors[index]
    override fun isElementOptional(index: Int) = optional[index]
}

/** A serializer of [T] seen as a [Serializer]. */
@Suppress("UNCHECKED_CAST")
open class Codec<T>(private val serializer: KSerializer<T>) : Serializer {
    override val descriptor get() = serializer.descriptor
    override fun serialize(encoder: Encoder, value: Any?) = serializer.serialize(encoder, value as T)
    override fun deserialize(decoder: Decoder): Any? = serializer.deserialize(decoder)
}

object StringCodec : Codec<String>(String.serializer())

object IntCodec : Codec<Int>(Int.serializer())

object SupportFunctions {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun nullable(serializer: Serializer): Serializer = Codec((serializer as KSerializer<Any>).nullable)

    /** beforeCheckcastToFunctionOfArity: [function], if it is null or a function of [arity] parameters. */
    @JvmStatic fun checkArity(arity: Int, function: Any?): Any? = kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity)

    /** Runs [row] again with the given changed flags. */
    @JvmStatic fun stateRow(row: StateRow, composer: UiComposer, changed: Int) = row.content(changed, composer)
}

object SharedFunctions {
    @JvmField val EMPTY_SERIALIZERS: Array<Serializer> = arrayOf()

    /** launch$default */
    @JvmStatic fun launch(scope: qr, context: Any?, block: l60, mask: Int) = u71.w(scope, context, block, mask)
}

class UnknownIndexException(index: Int) : SerializationException("An unknown field for index $index")

class DataDecoder(private val decoder: Decoder) {
    fun beginStructure(descriptor: Descriptor) = StructureReader(decoder.beginStructure(descriptor))
}

class StructureReader(private val reader: CompositeDecoder) {
    fun nextIndex(descriptor: Descriptor) = reader.decodeElementIndex(descriptor)
    fun readString(descriptor: Descriptor, index: Int) = reader.decodeStringElement(descriptor, index)
    fun readInt(descriptor: Descriptor, index: Int) = reader.decodeIntElement(descriptor, index)

    @Suppress("UNCHECKED_CAST")
    fun readNullable(descriptor: Descriptor, index: Int, serializer: Serializer, previous: Any?): Any? =
        reader.decodeNullableSerializableElement(descriptor, index, serializer as DeserializationStrategy<Any?>, previous)

    fun endStructure(descriptor: Descriptor) = reader.endStructure(descriptor)
}

class DataEncoder(private val encoder: Encoder) {
    fun beginStructure(descriptor: Descriptor): StructureWriter = FieldWriter(encoder.beginStructure(descriptor))
}

open class StructureWriter(protected val writer: CompositeEncoder) {
    fun endStructure(descriptor: Descriptor) = writer.endStructure(descriptor)
}

class FieldWriter(writer: CompositeEncoder) : StructureWriter(writer) {
    fun writeString(descriptor: Descriptor, index: Int, value: String) = writer.encodeStringElement(descriptor, index, value)
    fun writeInt(index: Int, value: Int, descriptor: Descriptor) = writer.encodeIntElement(descriptor, index, value)

    @Suppress("UNCHECKED_CAST")
    fun writeNullable(descriptor: Descriptor, index: Int, serializer: Serializer, value: Any?) =
        writer.encodeNullableSerializableElement(descriptor, index, serializer as SerializationStrategy<Any>, value)
}
