package elderix.v1;

/**
 * Wire values for why an export failed. 0 is the proto3 default, so an unset state reads as
 * UNSPECIFIED, not as a failure kind.
 */
public enum ExportFailureState
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>EXPORT_FAILURE_STATE_UNSPECIFIED = 0;</code>
   */
  EXPORT_FAILURE_STATE_UNSPECIFIED(0),
  /**
   * <code>EXPORT_FAILURE_STATE_UNTRANSFERABLE = 1;</code>
   */
  EXPORT_FAILURE_STATE_UNTRANSFERABLE(1),
  /**
   * <code>EXPORT_FAILURE_STATE_EXPORT_FAILED = 2;</code>
   */
  EXPORT_FAILURE_STATE_EXPORT_FAILED(2),
  /**
   * Stands for wire numbers not listed here; it has no usable number, so getNumber throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>EXPORT_FAILURE_STATE_UNSPECIFIED = 0;</code>
   */
  public static final int EXPORT_FAILURE_STATE_UNSPECIFIED_VALUE = 0;
  /**
   * <code>EXPORT_FAILURE_STATE_UNTRANSFERABLE = 1;</code>
   */
  public static final int EXPORT_FAILURE_STATE_UNTRANSFERABLE_VALUE = 1;
  /**
   * <code>EXPORT_FAILURE_STATE_EXPORT_FAILED = 2;</code>
   */
  public static final int EXPORT_FAILURE_STATE_EXPORT_FAILED_VALUE = 2;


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
  public static ExportFailureState valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ExportFailureState forNumber(int value) {
    switch (value) {
      case 0: return EXPORT_FAILURE_STATE_UNSPECIFIED;
      case 1: return EXPORT_FAILURE_STATE_UNTRANSFERABLE;
      case 2: return EXPORT_FAILURE_STATE_EXPORT_FAILED;
      // Any number other than 0, 1 or 2 gives null, never UNRECOGNIZED; callers must check for
      // null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ExportFailureState>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ExportFailureState> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ExportFailureState>() {
          public ExportFailureState findValueByNumber(int number) {
            return ExportFailureState.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return ExportFailureStateVerifier.INSTANCE;
  }

  public static final class ExportFailureStateVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
              new ExportFailureStateVerifier();
          private ExportFailureStateVerifier() {}
          @Override
          public boolean isInRange(int number) {
            // True only for 0, 1 and 2; -1 is out of range even though UNRECOGNIZED is declared
            // with it.
            return ExportFailureState.forNumber(number) != null;
          }
    };

  private final int value;

  private ExportFailureState(int value) {
    this.value = value;
  }
}
