package elderix.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by the failure message and its builder; the int getter returns the raw wire
 * number, the enum getter its enum.
 */
public interface ExportFailureOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The enum numeric value on the wire for failureState.
   */
  int getFailureStateValue();
  /**
   * @return The failureState.
   */
  ExportFailureState getFailureState();

  /**
   * @return The failureMessage.
   */
  String getFailureMessage();
  /**
   * @return The bytes for failureMessage.
   */
  com.google.protobuf.ByteString
      getFailureMessageBytes();
}
