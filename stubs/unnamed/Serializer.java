// Stand-in for kotlinx.serialization's KSerializer under the name that the app's Java serializer uses.
package unnamed;

import kotlinx.serialization.KSerializer;

public interface Serializer extends KSerializer<Object> {
}
