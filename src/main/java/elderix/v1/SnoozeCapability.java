package elderix.v1;

/**
 * Wire values for whether snooze is allowed. UNSPECIFIED is 0, the proto3 default, and stays
 * distinct from DISALLOWED at 1, so an unset value never reads as a refusal.
 */
public enum SnoozeCapability
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>SNOOZE_CAPABILITY_UNSPECIFIED = 0;</code>
   */
  SNOOZE_CAPABILITY_UNSPECIFIED(0),
  /**
   * <code>SNOOZE_CAPABILITY_DISALLOWED = 1;</code>
   */
  SNOOZE_CAPABILITY_DISALLOWED(1),
  /**
   * <code>SNOOZE_CAPABILITY_ALLOWED = 2;</code>
   */
  SNOOZE_CAPABILITY_ALLOWED(2),
  /**
   * Stands for wire numbers not listed here; it has no usable number, so getNumber throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>SNOOZE_CAPABILITY_UNSPECIFIED = 0;</code>
   */
  public static final int SNOOZE_CAPABILITY_UNSPECIFIED_VALUE = 0;
  /**
   * <code>SNOOZE_CAPABILITY_DISALLOWED = 1;</code>
   */
  public static final int SNOOZE_CAPABILITY_DISALLOWED_VALUE = 1;
  /**
   * <code>SNOOZE_CAPABILITY_ALLOWED = 2;</code>
   */
  public static final int SNOOZE_CAPABILITY_ALLOWED_VALUE = 2;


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
  public static SnoozeCapability valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static SnoozeCapability forNumber(int value) {
    switch (value) {
      case 0: return SNOOZE_CAPABILITY_UNSPECIFIED;
      case 1: return SNOOZE_CAPABILITY_DISALLOWED;
      case 2: return SNOOZE_CAPABILITY_ALLOWED;
      // Any number other than 0, 1 or 2 gives null, never UNRECOGNIZED; callers must check for
      // null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<SnoozeCapability>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      SnoozeCapability> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<SnoozeCapability>() {
          public SnoozeCapability findValueByNumber(int number) {
            return SnoozeCapability.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return SnoozeCapabilityVerifier.INSTANCE;
  }

  public static final class SnoozeCapabilityVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
              new SnoozeCapabilityVerifier();
          private SnoozeCapabilityVerifier() {}
          @Override
          public boolean isInRange(int number) {
            // True only for 0, 1 and 2; -1 is out of range.
            return SnoozeCapability.forNumber(number) != null;
          }
    };

  private final int value;

  private SnoozeCapability(int value) {
    this.value = value;
  }
}
