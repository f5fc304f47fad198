/*
 * Reads and writes export event records as an eight-field structure. A static descriptor names the
 * fields in index order, childSerializers lists their codecs, and deserialize and serialize both
 * use those same indexes, so the three must change together. Fields 0 to 4 are required, with the
 * integer offset at index 3 and strings elsewhere; fields 5 to 7 are nullable strings.
 */
package unnamed;

public final class ExportEventSerializer implements ClassSerializer {
    public static final ExportEventSerializer INSTANCE = new ExportEventSerializer();
    /**
     * Built once in the static block and shared by every call; INSTANCE is declared first, so it
     * already exists when the builder is given it.
     */
    private static final Descriptor descriptor;

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    static {
        DescriptorBuilder descriptor2 = new DescriptorBuilder("com.valnevel.cobblebucket.export.ExportEvent", INSTANCE, 8);
        // Element order defines the indexes used by childSerializers, deserialize and serialize:
        // id is 0 and details is 7.
        descriptor2.addElement("id", false);
        descriptor2.addElement("type", false);
        descriptor2.addElement("occurredAtUtc", false);
        descriptor2.addElement("occurredOffsetMinutes", false);
        descriptor2.addElement("actor", false);
        descriptor2.addElement("fromBucket", false);
        descriptor2.addElement("toBucket", false);
        descriptor2.addElement("details", false);
        descriptor = descriptor2;
    }

    @Override
    public final Serializer[] childSerializers() {
        StringCodec stringSerializer = StringCodec.INSTANCE;
        // Order mirrors the descriptor: three strings, an int, a string, then three nullable
        // strings for the bucket and details fields.
        return new Serializer[]{stringSerializer, stringSerializer, stringSerializer, IntCodec.INSTANCE, stringSerializer, SupportFunctions.nullable(stringSerializer), SupportFunctions.nullable(stringSerializer), SupportFunctions.nullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(DataDecoder decoder) {
        Descriptor desc = descriptor;
        StructureReader reader = decoder.beginStructure(desc);
        // Each field read sets its own bit, from 1 for id up to 128 for details; reading only id
        // and the offset gives 1 | 8 = 9.
        int mask = 0;
        // A missing offset stays 0 and missing string fields stay null; the record constructor
        // receives the mask alongside them.
        int offset = 0;
        String id = null;
        String type = null;
        String occurredAtUtc = null;
        String actor = null;
        String fromBucket = null;
        String toBucket = null;
        String details = null;
        boolean reading = true;
        while (reading) {
            // Fields may arrive in any order; the loop runs until nextIndex reports -1.
            int index = reader.nextIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = reader.readString(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    type = reader.readString(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    occurredAtUtc = reader.readString(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    offset = reader.readInt(desc, 3);
                    mask |= 8;
                    break;
                case 4:
                    actor = reader.readString(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    fromBucket = (String) reader.readNullable(desc, 5, StringCodec.INSTANCE, fromBucket);
                    mask |= 32;
                    break;
                case 6:
                    toBucket = (String) reader.readNullable(desc, 6, StringCodec.INSTANCE, toBucket);
                    mask |= 64;
                    break;
                case 7:
                    details = (String) reader.readNullable(desc, 7, StringCodec.INSTANCE, details);
                    mask |= 128;
                    break;
                default:
                    // Any index outside 0 to 7 aborts decoding with UnknownIndexException.
                    throw new UnknownIndexException(index);
            }
        }
        // Reached only when the loop ends normally; an unknown index throws before endStructure is
        // called.
        reader.endStructure(desc);
        return new ExportEventRecord(mask, id, type, occurredAtUtc, offset, actor, fromBucket, toBucket, details);
    }

    @Override
    public final void serialize(DataEncoder encoder, Object valueObject) {
        ExportEventRecord value = (ExportEventRecord) valueObject;
        Descriptor desc = descriptor;
        StructureWriter writer = encoder.beginStructure(desc);
        FieldWriter fieldWriter = (FieldWriter) writer;
        fieldWriter.writeString(desc, 0, value.id);
        fieldWriter.writeString(desc, 1, value.type);
        fieldWriter.writeString(desc, 2, value.occurredAtUtc);
        // writeInt takes the index before the value and the descriptor last, unlike the string
        // writers.
        fieldWriter.writeInt(3, value.occurredOffsetMinutes, desc);
        fieldWriter.writeString(desc, 4, value.actor);
        StringCodec stringSerializer = StringCodec.INSTANCE;
        // The three optional fields use writeNullable with the string codec, matching the nullable
        // serializers listed by childSerializers.
        fieldWriter.writeNullable(desc, 5, stringSerializer, value.fromBucket);
        fieldWriter.writeNullable(desc, 6, stringSerializer, value.toBucket);
        fieldWriter.writeNullable(desc, 7, stringSerializer, value.details);
        writer.endStructure(desc);
    }

    @Override
    public final Serializer[] typeParametersSerializers() {
        // The event type has no type parameters, so a shared empty array is returned.
        return SharedFunctions.EMPTY_SERIALIZERS;
    }
}
