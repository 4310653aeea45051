package elderix.v1;

/**
 * Wire values for an exported alarm switched off or on; UNSPECIFIED is 0, the proto3 default.
 */
public enum AlarmState
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>ALARM_STATE_UNSPECIFIED = 0;</code>
   */
  ALARM_STATE_UNSPECIFIED(0),
  /**
   * <code>ALARM_STATE_DISABLED = 1;</code>
   */
  ALARM_STATE_DISABLED(1),
  /**
   * <code>ALARM_STATE_ENABLED = 2;</code>
   */
  ALARM_STATE_ENABLED(2),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>ALARM_STATE_UNSPECIFIED = 0;</code>
   */
  public static final int ALARM_STATE_UNSPECIFIED_VALUE = 0;
  /**
   * <code>ALARM_STATE_DISABLED = 1;</code>
   */
  public static final int ALARM_STATE_DISABLED_VALUE = 1;
  /**
   * <code>ALARM_STATE_ENABLED = 2;</code>
   */
  public static final int ALARM_STATE_ENABLED_VALUE = 2;


  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so this throws rather than hand back -1 as if it were one.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static AlarmState valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static AlarmState forNumber(int value) {
    switch (value) {
      case 0: return ALARM_STATE_UNSPECIFIED;
      case 1: return ALARM_STATE_DISABLED;
      case 2: return ALARM_STATE_ENABLED;
      // Any number other than 0, 1 or 2 gives null, never UNRECOGNIZED; callers must check for
      // null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<AlarmState>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      AlarmState> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<AlarmState>() {
          public AlarmState findValueByNumber(int number) {
            return AlarmState.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return AlarmStateVerifier.INSTANCE;
  }

  public static final class AlarmStateVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
              new AlarmStateVerifier();
          private AlarmStateVerifier() {}
          @Override
          public boolean isInRange(int number) {
            // True only for 0, 1 and 2; -1 is out of range.
            return AlarmState.forNumber(number) != null;
          }
    };

  private final int value;

  private AlarmState(int value) {
    this.value = value;
  }
}
