package elderix.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read side shared by AlarmArray and its Builder, so code can accept either one. The enum getters
 * turn a number with no matching constant into UNRECOGNIZED, which cannot carry the original
 * number; the Value getters return the stored number as it is. String getters return an empty
 * string, never null, when unset, and the setters reject null. The Bytes forms encode the string
 * as UTF-8 on each call. Hour and minute are uint32 held in a Java int, and their setters apply no
 * range check, so a wire value of 4294967295 reads as -1. On a message, getRepeatedDaysValueList
 * returns the internal list itself, while the Builder wraps it as unmodifiable.
 */
public interface AlarmArrayOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * The unique identifier for this alarm.
   * </pre>
   *
   * <code>string alarm_id = 1;</code>
   * @return The alarmId.
   */
  java.lang.String getAlarmId();
  /**
   * <pre>
   * The unique identifier for this alarm.
   * </pre>
   *
   * <code>string alarm_id = 1;</code>
   * @return The bytes for alarmId.
   */
  ByteString
      getAlarmIdBytes();

  /**
   * <pre>
   * A label for the alarm.
   * </pre>
   *
   * <code>string label = 2;</code>
   * @return The label.
   */
  java.lang.String getLabel();
  /**
   * <pre>
   * A label for the alarm.
   * </pre>
   *
   * <code>string label = 2;</code>
   * @return The bytes for label.
   */
  ByteString
      getLabelBytes();

  /**
   * <pre>
   * The hour of the alarm.
   * </pre>
   *
   * <code>uint32 hour = 3;</code>
   * @return The hour.
   */
  int getHour();

  /**
   * <pre>
   * The minute of the alarm.
   * </pre>
   *
   * <code>uint32 minute = 4;</code>
   * @return The minute.
   */
  int getMinute();

  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @return A list containing the repeatedDays.
   */
  List<elderix.v1.RepeatedDay> getRepeatedDaysList();
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @return The count of repeatedDays.
   */
  int getRepeatedDaysCount();
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @param index The index of the element to return.
   * @return The repeatedDays at the given index.
   */
  elderix.v1.RepeatedDay getRepeatedDays(int index);
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @return A list containing the enum numeric values on the wire for repeatedDays.
   */
  List<java.lang.Integer>
  getRepeatedDaysValueList();
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of repeatedDays at the given index.
   */
  int getRepeatedDaysValue(int index);

  /**
   * <pre>
   * The vibration type for the alarm.
   * </pre>
   *
   * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
   * @return The enum numeric value on the wire for vibrationType.
   */
  int getVibrationTypeValue();
  /**
   * <pre>
   * The vibration type for the alarm.
   * </pre>
   *
   * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
   * @return The vibrationType.
   */
  elderix.v1.VibrationType getVibrationType();

  /**
   * <pre>
   * The current state of the alarm.
   * </pre>
   *
   * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
   * @return The enum numeric value on the wire for alarmState.
   */
  int getAlarmStateValue();
  /**
   * <pre>
   * The current state of the alarm.
   * </pre>
   *
   * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
   * @return The alarmState.
   */
  elderix.v1.AlarmState getAlarmState();

  /**
   * <pre>
   * The snooze capability of this alarm.
   * </pre>
   *
   * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
   * @return The enum numeric value on the wire for snoozeCapability.
   */
  int getSnoozeCapabilityValue();
  /**
   * <pre>
   * The snooze capability of this alarm.
   * </pre>
   *
   * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
   * @return The snoozeCapability.
   */
  elderix.v1.SnoozeCapability getSnoozeCapability();
}
