// Stand-in for kotlinx.serialization's GeneratedSerializer under the names that the app's Java serializer uses.
package unnamed;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

/**
 * Wraps each library Decoder or Encoder in DataDecoder or DataEncoder, then hands it to those
 * overloads.
 */
public interface ClassSerializer extends GeneratedSerializer<Object> {
    @Override
    Descriptor getDescriptor();

    @Override
    Serializer[] childSerializers();

    @Override
    Serializer[] typeParametersSerializers();

    Object deserialize(DataDecoder decoder);

    void serialize(DataEncoder encoder, Object value);

    @Override
    default Object deserialize(Decoder decoder) {
        return deserialize(new DataDecoder(decoder));
    }

    @Override
    default void serialize(Encoder encoder, Object value) {
        serialize(new DataEncoder(encoder), value);
    }
}
