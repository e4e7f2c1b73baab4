/*
 * Turns Serializable objects into bytes and back with Java object streams, with an extra text
 * re-encoding step. serialize reads each serialized byte as an ISO-8859-1 character and outputs
 * the UTF-8 encoding, and deserialize reverses that step before reading the object.
 */
package crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class ObjectCodec {
  // Input is the UTF-8 encoding of the serialized bytes read as ISO-8859-1 text.
  public static <T extends Serializable> T deserialize(byte[] data)
      throws IOException, ClassNotFoundException, ClassCastException {
    // The cast is unchecked, so a mismatched target type shows up as a ClassCastException where
    // the caller assigns the result.
    return (T) new ObjectInputStream(
        new ByteArrayInputStream(
            new String(data, 0, data.length, "UTF-8")
                .getBytes("ISO-8859-1")))
            .readObject();
  }

  public static byte[] serialize(Serializable object) throws IOException {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    ObjectOutputStream objectStream = new ObjectOutputStream(stream);
    objectStream.writeObject(object);
    objectStream.flush();
    // For example, byte 0xE9 becomes character U+00E9 and is written as the two UTF-8 bytes C3 A9,
    // while bytes below 0x80 stay a single byte.
    return stream.toString("ISO-8859-1").getBytes("UTF-8");
  }
}
