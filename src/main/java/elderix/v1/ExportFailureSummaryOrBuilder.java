package elderix.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by the summary message and its builder. Both counts are 64-bit; failure
 * messages form an ordered list, read by index from 0 to count minus one.
 */
public interface ExportFailureSummaryOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The untransferableItemCount.
   */
  long getUntransferableItemCount();

  /**
   * @return The failedItemCount.
   */
  long getFailedItemCount();

  /**
   * @return A list containing the failureMessages.
   */
  java.util.List<String>
      getFailureMessagesList();
  /**
   * @return The count of failureMessages.
   */
  int getFailureMessagesCount();
  /**
   * @param index The index of the element to return.
   * @return The failureMessages at the given index.
   */
  String getFailureMessages(int index);
  /**
   * @param index The index of the value to return.
   * @return The bytes of the failureMessages at the given index.
   */
  com.google.protobuf.ByteString
      getFailureMessagesBytes(int index);
}
