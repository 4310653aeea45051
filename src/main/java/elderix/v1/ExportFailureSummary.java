package elderix.v1;

public final class ExportFailureSummary extends
    com.google.protobuf.GeneratedMessageLite<
        ExportFailureSummary, ExportFailureSummary.Builder> implements
    ExportFailureSummaryOrBuilder {
  private ExportFailureSummary() {
    failureMessages_ = emptyProtobufList();
  }
  public static final int UNTRANSFERABLE_ITEM_COUNT_FIELD_NUMBER = 1;
  private long untransferableItemCount_;
  /**
   * @return The untransferableItemCount.
   */
  @Override
  public long getUntransferableItemCount() {
    return untransferableItemCount_;
  }
  /**
   * @param value The untransferableItemCount to set.
   */
  private void setUntransferableItemCount(long value) {
    
    untransferableItemCount_ = value;
  }
  private void clearUntransferableItemCount() {
    
    untransferableItemCount_ = 0L;
  }

  public static final int FAILED_ITEM_COUNT_FIELD_NUMBER = 2;
  private long failedItemCount_;
  /**
   * @return The failedItemCount.
   */
  @Override
  public long getFailedItemCount() {
    return failedItemCount_;
  }
  /**
   * @param value The failedItemCount to set.
   */
  private void setFailedItemCount(long value) {
    
    failedItemCount_ = value;
  }
  private void clearFailedItemCount() {
    
    failedItemCount_ = 0L;
  }

  public static final int FAILURE_MESSAGES_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<String> failureMessages_;
  /**
   * @return A list containing the failureMessages.
   */
  @Override
  public java.util.List<String>
      getFailureMessagesList() {
    return failureMessages_;
  }
  /**
   * @return The count of failureMessages.
   */
  @Override
  public int getFailureMessagesCount() {
    return failureMessages_.size();
  }
  /**
   * @param index The index of the element to return.
   * @return The failureMessages at the given index.
   */
  @Override
  public String getFailureMessages(int index) {
    return failureMessages_.get(index);
  }
  /**
   * @param index The index of the value to return.
   * @return The bytes of the failureMessages at the given index.
   */
  @Override
  public com.google.protobuf.ByteString
      getFailureMessagesBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        failureMessages_.get(index));
  }
  private void ensureFailureMessagesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<String> tmp = failureMessages_;
    if (!tmp.isModifiable()) {
      failureMessages_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
  }
  /**
   * @param index The index to set the value at.
   * @param value The failureMessages to set.
   */
  private void setFailureMessages(
      int index, String value) {
    value.getClass();
  ensureFailureMessagesIsMutable();
    failureMessages_.set(index, value);
  }
  /**
   * @param value The failureMessages to add.
   */
  private void addFailureMessages(
      String value) {
    value.getClass();
  ensureFailureMessagesIsMutable();
    failureMessages_.add(value);
  }
  /**
   * @param values The failureMessages to add.
   */
  private void addAllFailureMessages(
      Iterable<String> values) {
    ensureFailureMessagesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, failureMessages_);
  }
  private void clearFailureMessages() {
    failureMessages_ = emptyProtobufList();
  }
  /**
   * @param value The bytes of the failureMessages to add.
   */
  private void addFailureMessagesBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureFailureMessagesIsMutable();
    failureMessages_.add(value.toStringUtf8());
  }

  public static ExportFailureSummary parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ExportFailureSummary parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ExportFailureSummary parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ExportFailureSummary parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ExportFailureSummary parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ExportFailureSummary parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ExportFailureSummary parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ExportFailureSummary parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ExportFailureSummary parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ExportFailureSummary parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ExportFailureSummary parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ExportFailureSummary parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(ExportFailureSummary prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ExportFailureSummary, Builder> implements
      ExportFailureSummaryOrBuilder {
    // Construct using elderix.v1.ExportFailureSummary.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The untransferableItemCount.
     */
    @Override
    public long getUntransferableItemCount() {
      return instance.getUntransferableItemCount();
    }
    /**
     * @param value The untransferableItemCount to set.
     * @return This builder for chaining.
     */
    public Builder setUntransferableItemCount(long value) {
      copyOnWrite();
      instance.setUntransferableItemCount(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearUntransferableItemCount() {
      copyOnWrite();
      instance.clearUntransferableItemCount();
      return this;
    }

    /**
     * @return The failedItemCount.
     */
    @Override
    public long getFailedItemCount() {
      return instance.getFailedItemCount();
    }
    /**
     * @param value The failedItemCount to set.
     * @return This builder for chaining.
     */
    public Builder setFailedItemCount(long value) {
      copyOnWrite();
      instance.setFailedItemCount(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearFailedItemCount() {
      copyOnWrite();
      instance.clearFailedItemCount();
      return this;
    }

    /**
     * @return A list containing the failureMessages.
     */
    @Override
    public java.util.List<String>
        getFailureMessagesList() {
      return java.util.Collections.unmodifiableList(
          instance.getFailureMessagesList());
    }
    /**
     * @return The count of failureMessages.
     */
    @Override
    public int getFailureMessagesCount() {
      return instance.getFailureMessagesCount();
    }
    /**
     * @param index The index of the element to return.
     * @return The failureMessages at the given index.
     */
    @Override
    public String getFailureMessages(int index) {
      return instance.getFailureMessages(index);
    }
    /**
     * @param index The index of the value to return.
     * @return The bytes of the failureMessages at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
        getFailureMessagesBytes(int index) {
      return instance.getFailureMessagesBytes(index);
    }
    /**
     * @param index The index to set the value at.
     * @param value The failureMessages to set.
     * @return This builder for chaining.
     */
    public Builder setFailureMessages(
        int index, String value) {
      copyOnWrite();
      instance.setFailureMessages(index, value);
      return this;
    }
    /**
     * @param value The failureMessages to add.
     * @return This builder for chaining.
     */
    public Builder addFailureMessages(
        String value) {
      copyOnWrite();
      instance.addFailureMessages(value);
      return this;
    }
    /**
     * @param values The failureMessages to add.
     * @return This builder for chaining.
     */
    public Builder addAllFailureMessages(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllFailureMessages(values);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearFailureMessages() {
      copyOnWrite();
      instance.clearFailureMessages();
      return this;
    }
    /**
     * @param value The bytes of the failureMessages to add.
     * @return This builder for chaining.
     */
    public Builder addFailureMessagesBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addFailureMessagesBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ExportFailureSummary();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "untransferableItemCount_",
            "failedItemCount_",
            "failureMessages_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0003\u0002" +
              "\u0003\u0003\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ExportFailureSummary> parser = PARSER;
        if (parser == null) {
          synchronized (ExportFailureSummary.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ExportFailureSummary>(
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


  private static final ExportFailureSummary DEFAULT_INSTANCE;
  static {
    ExportFailureSummary defaultInstance = new ExportFailureSummary();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      ExportFailureSummary.class, defaultInstance);
  }

  public static ExportFailureSummary getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ExportFailureSummary> PARSER;

  public static com.google.protobuf.Parser<ExportFailureSummary> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
