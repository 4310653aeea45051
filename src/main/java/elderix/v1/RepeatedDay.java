package elderix.v1;

/**
 * Wire values for a repeat day. 0 is unspecified and 1 means never, so Monday is 2 and Sunday 8,
 * one above java.time.DayOfWeek's 1 to 7; adding or moving entries changes the wire meaning.
 */
public enum RepeatedDay
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>REPEATED_DAY_UNSPECIFIED = 0;</code>
   */
  REPEATED_DAY_UNSPECIFIED(0),
  /**
   * <code>REPEATED_DAY_NEVER = 1;</code>
   */
  REPEATED_DAY_NEVER(1),
  /**
   * <code>REPEATED_DAY_MONDAY = 2;</code>
   */
  REPEATED_DAY_MONDAY(2),
  /**
   * <code>REPEATED_DAY_TUESDAY = 3;</code>
   */
  REPEATED_DAY_TUESDAY(3),
  /**
   * <code>REPEATED_DAY_WEDNESDAY = 4;</code>
   */
  REPEATED_DAY_WEDNESDAY(4),
  /**
   * <code>REPEATED_DAY_THURSDAY = 5;</code>
   */
  REPEATED_DAY_THURSDAY(5),
  /**
   * <code>REPEATED_DAY_FRIDAY = 6;</code>
   */
  REPEATED_DAY_FRIDAY(6),
  /**
   * <code>REPEATED_DAY_SATURDAY = 7;</code>
   */
  REPEATED_DAY_SATURDAY(7),
  /**
   * <code>REPEATED_DAY_SUNDAY = 8;</code>
   */
  REPEATED_DAY_SUNDAY(8),
  /**
   * Stands for wire numbers not listed here; it has no usable number, so getNumber throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>REPEATED_DAY_UNSPECIFIED = 0;</code>
   */
  public static final int REPEATED_DAY_UNSPECIFIED_VALUE = 0;
  /**
   * <code>REPEATED_DAY_NEVER = 1;</code>
   */
  public static final int REPEATED_DAY_NEVER_VALUE = 1;
  /**
   * <code>REPEATED_DAY_MONDAY = 2;</code>
   */
  public static final int REPEATED_DAY_MONDAY_VALUE = 2;
  /**
   * <code>REPEATED_DAY_TUESDAY = 3;</code>
   */
  public static final int REPEATED_DAY_TUESDAY_VALUE = 3;
  /**
   * <code>REPEATED_DAY_WEDNESDAY = 4;</code>
   */
  public static final int REPEATED_DAY_WEDNESDAY_VALUE = 4;
  /**
   * <code>REPEATED_DAY_THURSDAY = 5;</code>
   */
  public static final int REPEATED_DAY_THURSDAY_VALUE = 5;
  /**
   * <code>REPEATED_DAY_FRIDAY = 6;</code>
   */
  public static final int REPEATED_DAY_FRIDAY_VALUE = 6;
  /**
   * <code>REPEATED_DAY_SATURDAY = 7;</code>
   */
  public static final int REPEATED_DAY_SATURDAY_VALUE = 7;
  /**
   * <code>REPEATED_DAY_SUNDAY = 8;</code>
   */
  public static final int REPEATED_DAY_SUNDAY_VALUE = 8;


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
  public static RepeatedDay valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static RepeatedDay forNumber(int value) {
    // Maps 0 to 8 one to one onto the entries above; for example 4 gives WEDNESDAY and 8 gives
    // SUNDAY.
    switch (value) {
      case 0: return REPEATED_DAY_UNSPECIFIED;
      case 1: return REPEATED_DAY_NEVER;
      case 2: return REPEATED_DAY_MONDAY;
      case 3: return REPEATED_DAY_TUESDAY;
      case 4: return REPEATED_DAY_WEDNESDAY;
      case 5: return REPEATED_DAY_THURSDAY;
      case 6: return REPEATED_DAY_FRIDAY;
      case 7: return REPEATED_DAY_SATURDAY;
      case 8: return REPEATED_DAY_SUNDAY;
      // 9, negatives and any other unlisted number give null, never UNRECOGNIZED; callers must
      // check for null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<RepeatedDay>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      RepeatedDay> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<RepeatedDay>() {
          public RepeatedDay findValueByNumber(int number) {
            return RepeatedDay.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return RepeatedDayVerifier.INSTANCE;
  }

  public static final class RepeatedDayVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
              new RepeatedDayVerifier();
          private RepeatedDayVerifier() {}
          @Override
          public boolean isInRange(int number) {
            // True only for 0 through 8, which includes UNSPECIFIED and NEVER; -1 is out of range.
            return RepeatedDay.forNumber(number) != null;
          }
    };

  private final int value;

  private RepeatedDay(int value) {
    this.value = value;
  }
}
