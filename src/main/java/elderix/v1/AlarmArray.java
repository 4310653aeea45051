package elderix.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class AlarmArray extends GeneratedMessageLite<AlarmArray, AlarmArray.Builder>
    implements AlarmArrayOrBuilder {
  private AlarmArray() {
    repeatedDays_ = emptyIntList();
  }

  public static final int ALARM_ID_FIELD_NUMBER = 1;
  private java.lang.String alarmId_ = "";
  /**
   * <pre>
   * The unique identifier for this alarm.
   * </pre>
   *
   * <code>string alarm_id = 1;</code>
   * @return The alarmId.
   */
  @java.lang.Override
  public java.lang.String getAlarmId() {
    return alarmId_;
  }
  /**
   * <pre>
   * The unique identifier for this alarm.
   * </pre>
   *
   * <code>string alarm_id = 1;</code>
   * @return The bytes for alarmId.
   */
  @java.lang.Override
  public ByteString
      getAlarmIdBytes() {
    return ByteString.copyFromUtf8(alarmId_);
  }
  private void setAlarmId(java.lang.String value) {
    value.getClass();
    alarmId_ = value;
  }
  private void clearAlarmId() {
    alarmId_ = getDefaultInstance().getAlarmId();
  }
  private void setAlarmIdBytes(
    ByteString value) {
    checkByteStringIsUtf8(value);
    alarmId_ = value.toStringUtf8();
  }

  public static final int LABEL_FIELD_NUMBER = 2;
  private java.lang.String label_ = "";
  /**
   * <pre>
   * A label for the alarm.
   * </pre>
   *
   * <code>string label = 2;</code>
   * @return The label.
   */
  @java.lang.Override
  public java.lang.String getLabel() {
    return label_;
  }
  /**
   * <pre>
   * A label for the alarm.
   * </pre>
   *
   * <code>string label = 2;</code>
   * @return The bytes for label.
   */
  @java.lang.Override
  public ByteString
      getLabelBytes() {
    return ByteString.copyFromUtf8(label_);
  }
  private void setLabel(java.lang.String value) {
    value.getClass();
    label_ = value;
  }
  private void clearLabel() {
    label_ = getDefaultInstance().getLabel();
  }
  private void setLabelBytes(
    ByteString value) {
    checkByteStringIsUtf8(value);
    label_ = value.toStringUtf8();
  }

  public static final int HOUR_FIELD_NUMBER = 3;
  private int hour_;
  /**
   * <pre>
   * The hour of the alarm.
   * </pre>
   *
   * <code>uint32 hour = 3;</code>
   * @return The hour.
   */
  @java.lang.Override
  public int getHour() {
    return hour_;
  }
  private void setHour(int value) {
    
    hour_ = value;
  }
  private void clearHour() {
    
    hour_ = 0;
  }

  public static final int MINUTE_FIELD_NUMBER = 4;
  private int minute_;
  /**
   * <pre>
   * The minute of the alarm.
   * </pre>
   *
   * <code>uint32 minute = 4;</code>
   * @return The minute.
   */
  @java.lang.Override
  public int getMinute() {
    return minute_;
  }
  private void setMinute(int value) {
    
    minute_ = value;
  }
  private void clearMinute() {
    
    minute_ = 0;
  }

  public static final int REPEATED_DAYS_FIELD_NUMBER = 5;
  private Internal.IntList repeatedDays_;
  private static final Internal.ListAdapter.Converter<
      java.lang.Integer, elderix.v1.RepeatedDay> repeatedDays_converter_ =
          new Internal.ListAdapter.Converter<
              java.lang.Integer, elderix.v1.RepeatedDay>() {
            @java.lang.Override
            public elderix.v1.RepeatedDay convert(java.lang.Integer from) {
              elderix.v1.RepeatedDay result = elderix.v1.RepeatedDay.forNumber(from);
              return result == null ? elderix.v1.RepeatedDay.UNRECOGNIZED : result;
            }
          };
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @return A list containing the repeatedDays.
   */
  @java.lang.Override
  public java.util.List<elderix.v1.RepeatedDay> getRepeatedDaysList() {
    return new Internal.ListAdapter<
        java.lang.Integer, elderix.v1.RepeatedDay>(repeatedDays_, repeatedDays_converter_);
  }
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @return The count of repeatedDays.
   */
  @java.lang.Override
  public int getRepeatedDaysCount() {
    return repeatedDays_.size();
  }
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @param index The index of the element to return.
   * @return The repeatedDays at the given index.
   */
  @java.lang.Override
  public elderix.v1.RepeatedDay getRepeatedDays(int index) {
    java.lang.Integer i = repeatedDays_.getInt(index);
    elderix.v1.RepeatedDay result = elderix.v1.RepeatedDay.forNumber(i);
    return result == null ? elderix.v1.RepeatedDay.UNRECOGNIZED : result;
  }
  private void ensureRepeatedDaysIsMutable() {
    Internal.IntList tmp = repeatedDays_;
    if (!tmp.isModifiable()) {
      repeatedDays_ =
          GeneratedMessageLite.mutableCopy(tmp);
      }
  }
  private void setRepeatedDays(
      int index, elderix.v1.RepeatedDay value) {
    value.getClass();
  ensureRepeatedDaysIsMutable();
    repeatedDays_.setInt(index, value.getNumber());
  }
  private void addRepeatedDays(elderix.v1.RepeatedDay value) {
    value.getClass();
  ensureRepeatedDaysIsMutable();
    repeatedDays_.addInt(value.getNumber());
  }
  private void addAllRepeatedDays(
      java.lang.Iterable<? extends elderix.v1.RepeatedDay> values) {
    ensureRepeatedDaysIsMutable();
    for (elderix.v1.RepeatedDay value : values) {
      repeatedDays_.addInt(value.getNumber());
    }
  }
  private void clearRepeatedDays() {
    repeatedDays_ = emptyIntList();
  }
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @return A list containing the enum numeric values on the wire for repeatedDays.
   */
  @java.lang.Override
  public java.util.List<java.lang.Integer>
  getRepeatedDaysValueList() {
    return repeatedDays_;
  }
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of repeatedDays at the given index.
   */
  @java.lang.Override
  public int getRepeatedDaysValue(int index) {
    return repeatedDays_.getInt(index);
  }
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @param index The index to set the value at.
   * @param value The enum numeric value on the wire for repeatedDays to set.
   */
  private void setRepeatedDaysValue(
      int index, int value) {
    ensureRepeatedDaysIsMutable();
    repeatedDays_.setInt(index, value);
  }
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @param value The enum numeric value on the wire for repeatedDays to add.
   */
  private void addRepeatedDaysValue(int value) {
    ensureRepeatedDaysIsMutable();
    repeatedDays_.addInt(value);
  }
  /**
   * <pre>
   * Days of the week when the alarm repeats.
   * </pre>
   *
   * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
   * @param values The enum numeric values on the wire for repeatedDays to add.
   */
  private void addAllRepeatedDaysValue(
      java.lang.Iterable<java.lang.Integer> values) {
    ensureRepeatedDaysIsMutable();
    for (int value : values) {
      repeatedDays_.addInt(value);
    }
  }
  private int repeatedDaysMemoizedSerializedSize;

  public static final int VIBRATION_TYPE_FIELD_NUMBER = 6;
  private int vibrationType_;
  /**
   * <pre>
   * The vibration type for the alarm.
   * </pre>
   *
   * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
   * @return The enum numeric value on the wire for vibrationType.
   */
  @java.lang.Override
  public int getVibrationTypeValue() {
    return vibrationType_;
  }
  /**
   * <pre>
   * The vibration type for the alarm.
   * </pre>
   *
   * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
   * @return The vibrationType.
   */
  @java.lang.Override
  public elderix.v1.VibrationType getVibrationType() {
    elderix.v1.VibrationType result = elderix.v1.VibrationType.forNumber(vibrationType_);
    return result == null ? elderix.v1.VibrationType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * The vibration type for the alarm.
   * </pre>
   *
   * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
   * @param value The enum numeric value on the wire for vibrationType to set.
   */
  private void setVibrationTypeValue(int value) {
      vibrationType_ = value;
  }
  /**
   * <pre>
   * The vibration type for the alarm.
   * </pre>
   *
   * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
   * @param value The vibrationType to set.
   */
  private void setVibrationType(elderix.v1.VibrationType value) {
    vibrationType_ = value.getNumber();
    
  }
  private void clearVibrationType() {
    
    vibrationType_ = 0;
  }

  public static final int ALARM_STATE_FIELD_NUMBER = 7;
  private int alarmState_;
  /**
   * <pre>
   * The current state of the alarm.
   * </pre>
   *
   * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
   * @return The enum numeric value on the wire for alarmState.
   */
  @java.lang.Override
  public int getAlarmStateValue() {
    return alarmState_;
  }
  /**
   * <pre>
   * The current state of the alarm.
   * </pre>
   *
   * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
   * @return The alarmState.
   */
  @java.lang.Override
  public elderix.v1.AlarmState getAlarmState() {
    elderix.v1.AlarmState result = elderix.v1.AlarmState.forNumber(alarmState_);
    return result == null ? elderix.v1.AlarmState.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * The current state of the alarm.
   * </pre>
   *
   * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
   * @param value The enum numeric value on the wire for alarmState to set.
   */
  private void setAlarmStateValue(int value) {
      alarmState_ = value;
  }
  /**
   * <pre>
   * The current state of the alarm.
   * </pre>
   *
   * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
   * @param value The alarmState to set.
   */
  private void setAlarmState(elderix.v1.AlarmState value) {
    alarmState_ = value.getNumber();
    
  }
  private void clearAlarmState() {
    
    alarmState_ = 0;
  }

  public static final int SNOOZE_CAPABILITY_FIELD_NUMBER = 8;
  private int snoozeCapability_;
  /**
   * <pre>
   * The snooze capability of this alarm.
   * </pre>
   *
   * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
   * @return The enum numeric value on the wire for snoozeCapability.
   */
  @java.lang.Override
  public int getSnoozeCapabilityValue() {
    return snoozeCapability_;
  }
  /**
   * <pre>
   * The snooze capability of this alarm.
   * </pre>
   *
   * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
   * @return The snoozeCapability.
   */
  @java.lang.Override
  public elderix.v1.SnoozeCapability getSnoozeCapability() {
    elderix.v1.SnoozeCapability result = elderix.v1.SnoozeCapability.forNumber(snoozeCapability_);
    return result == null ? elderix.v1.SnoozeCapability.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * The snooze capability of this alarm.
   * </pre>
   *
   * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
   * @param value The enum numeric value on the wire for snoozeCapability to set.
   */
  private void setSnoozeCapabilityValue(int value) {
      snoozeCapability_ = value;
  }
  /**
   * <pre>
   * The snooze capability of this alarm.
   * </pre>
   *
   * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
   * @param value The snoozeCapability to set.
   */
  private void setSnoozeCapability(elderix.v1.SnoozeCapability value) {
    snoozeCapability_ = value.getNumber();
    
  }
  private void clearSnoozeCapability() {
    
    snoozeCapability_ = 0;
  }

  public static elderix.v1.AlarmArray parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static elderix.v1.AlarmArray parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static elderix.v1.AlarmArray parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static elderix.v1.AlarmArray parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static elderix.v1.AlarmArray parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static elderix.v1.AlarmArray parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static elderix.v1.AlarmArray parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static elderix.v1.AlarmArray parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static elderix.v1.AlarmArray parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static elderix.v1.AlarmArray parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static elderix.v1.AlarmArray parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static elderix.v1.AlarmArray parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(elderix.v1.AlarmArray prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * AlarmArray represents a single alarm configuration.
   * </pre>
   *
   * Protobuf type {@code elderix.v1.AlarmArray}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        elderix.v1.AlarmArray, Builder>
      implements
      elderix.v1.AlarmArrayOrBuilder {
    // Construct using elderix.v1.AlarmArray.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * The unique identifier for this alarm.
     * </pre>
     *
     * <code>string alarm_id = 1;</code>
     * @return The alarmId.
     */
    @java.lang.Override
    public java.lang.String getAlarmId() {
      return instance.getAlarmId();
    }
    /**
     * <pre>
     * The unique identifier for this alarm.
     * </pre>
     *
     * <code>string alarm_id = 1;</code>
     * @return The bytes for alarmId.
     */
    @java.lang.Override
    public ByteString
        getAlarmIdBytes() {
      return instance.getAlarmIdBytes();
    }
    /**
     * <pre>
     * The unique identifier for this alarm.
     * </pre>
     *
     * <code>string alarm_id = 1;</code>
     * @param value The alarmId to set.
     * @return This builder for chaining.
     */
    public Builder setAlarmId(
        java.lang.String value) {
      copyOnWrite();
      instance.setAlarmId(value);
      return this;
    }
    /**
     * <pre>
     * The unique identifier for this alarm.
     * </pre>
     *
     * <code>string alarm_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlarmId() {
      copyOnWrite();
      instance.clearAlarmId();
      return this;
    }
    /**
     * <pre>
     * The unique identifier for this alarm.
     * </pre>
     *
     * <code>string alarm_id = 1;</code>
     * @param value The bytes for alarmId to set.
     * @return This builder for chaining.
     */
    public Builder setAlarmIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAlarmIdBytes(value);
      return this;
    }

    /**
     * <pre>
     * A label for the alarm.
     * </pre>
     *
     * <code>string label = 2;</code>
     * @return The label.
     */
    @java.lang.Override
    public java.lang.String getLabel() {
      return instance.getLabel();
    }
    /**
     * <pre>
     * A label for the alarm.
     * </pre>
     *
     * <code>string label = 2;</code>
     * @return The bytes for label.
     */
    @java.lang.Override
    public ByteString
        getLabelBytes() {
      return instance.getLabelBytes();
    }
    /**
     * <pre>
     * A label for the alarm.
     * </pre>
     *
     * <code>string label = 2;</code>
     * @param value The label to set.
     * @return This builder for chaining.
     */
    public Builder setLabel(
        java.lang.String value) {
      copyOnWrite();
      instance.setLabel(value);
      return this;
    }
    /**
     * <pre>
     * A label for the alarm.
     * </pre>
     *
     * <code>string label = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearLabel() {
      copyOnWrite();
      instance.clearLabel();
      return this;
    }
    /**
     * <pre>
     * A label for the alarm.
     * </pre>
     *
     * <code>string label = 2;</code>
     * @param value The bytes for label to set.
     * @return This builder for chaining.
     */
    public Builder setLabelBytes(
        ByteString value) {
      copyOnWrite();
      instance.setLabelBytes(value);
      return this;
    }

    /**
     * <pre>
     * The hour of the alarm.
     * </pre>
     *
     * <code>uint32 hour = 3;</code>
     * @return The hour.
     */
    @java.lang.Override
    public int getHour() {
      return instance.getHour();
    }
    /**
     * <pre>
     * The hour of the alarm.
     * </pre>
     *
     * <code>uint32 hour = 3;</code>
     * @param value The hour to set.
     * @return This builder for chaining.
     */
    public Builder setHour(int value) {
      copyOnWrite();
      instance.setHour(value);
      return this;
    }
    /**
     * <pre>
     * The hour of the alarm.
     * </pre>
     *
     * <code>uint32 hour = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearHour() {
      copyOnWrite();
      instance.clearHour();
      return this;
    }

    /**
     * <pre>
     * The minute of the alarm.
     * </pre>
     *
     * <code>uint32 minute = 4;</code>
     * @return The minute.
     */
    @java.lang.Override
    public int getMinute() {
      return instance.getMinute();
    }
    /**
     * <pre>
     * The minute of the alarm.
     * </pre>
     *
     * <code>uint32 minute = 4;</code>
     * @param value The minute to set.
     * @return This builder for chaining.
     */
    public Builder setMinute(int value) {
      copyOnWrite();
      instance.setMinute(value);
      return this;
    }
    /**
     * <pre>
     * The minute of the alarm.
     * </pre>
     *
     * <code>uint32 minute = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearMinute() {
      copyOnWrite();
      instance.clearMinute();
      return this;
    }

    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @return A list containing the repeatedDays.
     */
    @java.lang.Override
    public java.util.List<elderix.v1.RepeatedDay> getRepeatedDaysList() {
      return instance.getRepeatedDaysList();
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @return The count of repeatedDays.
     */
    @java.lang.Override
    public int getRepeatedDaysCount() {
      return instance.getRepeatedDaysCount();
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @param index The index of the element to return.
     * @return The repeatedDays at the given index.
     */
    @java.lang.Override
    public elderix.v1.RepeatedDay getRepeatedDays(int index) {
      return instance.getRepeatedDays(index);
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @param index The index to set the value at.
     * @param value The repeatedDays to set.
     * @return This builder for chaining.
     */
    public Builder setRepeatedDays(
        int index, elderix.v1.RepeatedDay value) {
      copyOnWrite();
      instance.setRepeatedDays(index, value);
      return this;
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @param value The repeatedDays to add.
     * @return This builder for chaining.
     */
    public Builder addRepeatedDays(elderix.v1.RepeatedDay value) {
      copyOnWrite();
      instance.addRepeatedDays(value);
      return this;
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @param values The repeatedDays to add.
     * @return This builder for chaining.
     */
    public Builder addAllRepeatedDays(
        java.lang.Iterable<? extends elderix.v1.RepeatedDay> values) {
      copyOnWrite();
      instance.addAllRepeatedDays(values);
      return this;
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearRepeatedDays() {
      copyOnWrite();
      instance.clearRepeatedDays();
      return this;
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @return A list containing the enum numeric values on the wire for repeatedDays.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
    getRepeatedDaysValueList() {
      return java.util.Collections.unmodifiableList(
          instance.getRepeatedDaysValueList());
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of repeatedDays at the given index.
     */
    @java.lang.Override
    public int getRepeatedDaysValue(int index) {
      return instance.getRepeatedDaysValue(index);
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @param index The index to set the value at.
     * @param value The enum numeric value on the wire for repeatedDays to set.
     * @return This builder for chaining.
     */
    public Builder setRepeatedDaysValue(
        int index, int value) {
      copyOnWrite();
      instance.setRepeatedDaysValue(index, value);
      return this;
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @param value The enum numeric value on the wire for repeatedDays to add.
     * @return This builder for chaining.
     */
    public Builder addRepeatedDaysValue(int value) {
      copyOnWrite();
      instance.addRepeatedDaysValue(value);
      return this;
    }
    /**
     * <pre>
     * Days of the week when the alarm repeats.
     * </pre>
     *
     * <code>repeated .elderix.v1.RepeatedDay repeated_days = 5;</code>
     * @param values The enum numeric values on the wire for repeatedDays to add.
     * @return This builder for chaining.
     */
    public Builder addAllRepeatedDaysValue(
        java.lang.Iterable<java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllRepeatedDaysValue(values);
      return this;
    }

    /**
     * <pre>
     * The vibration type for the alarm.
     * </pre>
     *
     * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
     * @return The enum numeric value on the wire for vibrationType.
     */
    @java.lang.Override
    public int getVibrationTypeValue() {
      return instance.getVibrationTypeValue();
    }
    /**
     * <pre>
     * The vibration type for the alarm.
     * </pre>
     *
     * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
     * @param value The enum numeric value on the wire for vibrationType to set.
     * @return This builder for chaining.
     */
      public Builder setVibrationTypeValue(int value) {
        copyOnWrite();
        instance.setVibrationTypeValue(value);
        return this;
      }
    /**
     * <pre>
     * The vibration type for the alarm.
     * </pre>
     *
     * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
     * @return The vibrationType.
     */
    @java.lang.Override
    public elderix.v1.VibrationType getVibrationType() {
      return instance.getVibrationType();
    }
    /**
     * <pre>
     * The vibration type for the alarm.
     * </pre>
     *
     * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
     * @param value The vibrationType to set.
     * @return This builder for chaining.
     */
    public Builder setVibrationType(elderix.v1.VibrationType value) {
      copyOnWrite();
      instance.setVibrationType(value);
      return this;
    }
    /**
     * <pre>
     * The vibration type for the alarm.
     * </pre>
     *
     * <code>.elderix.v1.VibrationType vibration_type = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearVibrationType() {
      copyOnWrite();
      instance.clearVibrationType();
      return this;
    }

    /**
     * <pre>
     * The current state of the alarm.
     * </pre>
     *
     * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
     * @return The enum numeric value on the wire for alarmState.
     */
    @java.lang.Override
    public int getAlarmStateValue() {
      return instance.getAlarmStateValue();
    }
    /**
     * <pre>
     * The current state of the alarm.
     * </pre>
     *
     * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
     * @param value The enum numeric value on the wire for alarmState to set.
     * @return This builder for chaining.
     */
      public Builder setAlarmStateValue(int value) {
        copyOnWrite();
        instance.setAlarmStateValue(value);
        return this;
      }
    /**
     * <pre>
     * The current state of the alarm.
     * </pre>
     *
     * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
     * @return The alarmState.
     */
    @java.lang.Override
    public elderix.v1.AlarmState getAlarmState() {
      return instance.getAlarmState();
    }
    /**
     * <pre>
     * The current state of the alarm.
     * </pre>
     *
     * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
     * @param value The alarmState to set.
     * @return This builder for chaining.
     */
    public Builder setAlarmState(elderix.v1.AlarmState value) {
      copyOnWrite();
      instance.setAlarmState(value);
      return this;
    }
    /**
     * <pre>
     * The current state of the alarm.
     * </pre>
     *
     * <code>.elderix.v1.AlarmState alarm_state = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlarmState() {
      copyOnWrite();
      instance.clearAlarmState();
      return this;
    }

    /**
     * <pre>
     * The snooze capability of this alarm.
     * </pre>
     *
     * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
     * @return The enum numeric value on the wire for snoozeCapability.
     */
    @java.lang.Override
    public int getSnoozeCapabilityValue() {
      return instance.getSnoozeCapabilityValue();
    }
    /**
     * <pre>
     * The snooze capability of this alarm.
     * </pre>
     *
     * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
     * @param value The enum numeric value on the wire for snoozeCapability to set.
     * @return This builder for chaining.
     */
      public Builder setSnoozeCapabilityValue(int value) {
        copyOnWrite();
        instance.setSnoozeCapabilityValue(value);
        return this;
      }
    /**
     * <pre>
     * The snooze capability of this alarm.
     * </pre>
     *
     * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
     * @return The snoozeCapability.
     */
    @java.lang.Override
    public elderix.v1.SnoozeCapability getSnoozeCapability() {
      return instance.getSnoozeCapability();
    }
    /**
     * <pre>
     * The snooze capability of this alarm.
     * </pre>
     *
     * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
     * @param value The snoozeCapability to set.
     * @return This builder for chaining.
     */
    public Builder setSnoozeCapability(elderix.v1.SnoozeCapability value) {
      copyOnWrite();
      instance.setSnoozeCapability(value);
      return this;
    }
    /**
     * <pre>
     * The snooze capability of this alarm.
     * </pre>
     *
     * <code>.elderix.v1.SnoozeCapability snooze_capability = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearSnoozeCapability() {
      copyOnWrite();
      instance.clearSnoozeCapability();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings("unchecked")
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new elderix.v1.AlarmArray();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "alarmId_",
            "label_",
            "hour_",
            "minute_",
            "repeatedDays_",
            "vibrationType_",
            "alarmState_",
            "snoozeCapability_",
          };
          java.lang.String info =
              "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u000b" +
              "\u0004\u000b\u0005,\u0006\f\u0007\f\b\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<elderix.v1.AlarmArray> parser = PARSER;
        if (parser == null) {
          synchronized (elderix.v1.AlarmArray.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<elderix.v1.AlarmArray>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final elderix.v1.AlarmArray DEFAULT_INSTANCE;
  static {
    AlarmArray defaultInstance = new AlarmArray();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      AlarmArray.class, defaultInstance);
  }

  public static elderix.v1.AlarmArray getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AlarmArray> PARSER;

  public static Parser<AlarmArray> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
