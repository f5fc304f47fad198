// Stand-in for kotlinx.serialization's SerialDescriptor under the name that the app's Java serializer uses.
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Descriptor extends SerialDescriptor {
}
