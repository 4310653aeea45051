/*
 * Non-instantiable holder whose extension-registration hook leaves the given registry unchanged.
 */
package elderix.v1;

import com.google.protobuf.ExtensionRegistryLite;

public final class ExportFailureOuterClass {
  private ExportFailureOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
