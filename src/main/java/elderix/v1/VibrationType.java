package elderix.v1;

/**
 * Wire values for vibration on or off. UNSPECIFIED is 0, the proto3 default, and stays distinct
 * from DISABLED at 1, so an unset value never reads as switched off.
 */
public enum VibrationType
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>VIBRATION_TYPE_UNSPECIFIED = 0;</code>
   */
  VIBRATION_TYPE_UNSPECIFIED(0),
  /**
   * <code>VIBRATION_TYPE_DISABLED = 1;</code>
   */
  VIBRATION_TYPE_DISABLED(1),
  /**
   * <code>VIBRATION_TYPE_ENABLED = 2;</code>
   */
  VIBRATION_TYPE_ENABLED(2),
  /**
   * Stands for wire numbers not listed here; it has no usable number, so getNumber throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>VIBRATION_TYPE_UNSPECIFIED = 0;</code>
   */
  public static final int VIBRATION_TYPE_UNSPECIFIED_VALUE = 0;
  /**
   * <code>VIBRATION_TYPE_DISABLED = 1;</code>
   */
  public static final int VIBRATION_TYPE_DISABLED_VALUE = 1;
  /**
   * <code>VIBRATION_TYPE_ENABLED = 2;</code>
   */
  public static final int VIBRATION_TYPE_ENABLED_VALUE = 2;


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
  public static VibrationType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static VibrationType forNumber(int value) {
    switch (value) {
      case 0: return VIBRATION_TYPE_UNSPECIFIED;
      case 1: return VIBRATION_TYPE_DISABLED;
      case 2: return VIBRATION_TYPE_ENABLED;
      // Any number other than 0, 1 or 2 gives null, never UNRECOGNIZED; callers must check for
      // null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<VibrationType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      VibrationType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<VibrationType>() {
          public VibrationType findValueByNumber(int number) {
            return VibrationType.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return VibrationTypeVerifier.INSTANCE;
  }

  public static final class VibrationTypeVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
              new VibrationTypeVerifier();
          private VibrationTypeVerifier() {}
          @Override
          public boolean isInRange(int number) {
            // True only for 0, 1 and 2; -1 is out of range.
            return VibrationType.forNumber(number) != null;
          }
    };

  private final int value;

  private VibrationType(int value) {
    this.value = value;
  }
}
