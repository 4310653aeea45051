/*
 * Collects up to six shader stage sources on the Java side and hands them to a native program
 * builder only when build runs. Each setter stores a ShaderSource in a fixed slot whose index is
 * also the native stage number. build pushes every filled slot in index order, asks native code to
 * build, and wraps the result. ShaderSource reads its text eagerly from an asset, a raw resource
 * or a string. The builder owns its native peer and frees it in finalize.
 */
package com.samsung.android.sxr;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class SXRShaderProgramBuilder {

  /**
   * Slot index is the stage code sent to native code: 0 vertex, 1 fragment, 2 geometry, 3
   * tessellation control, 4 tessellation evaluation, 5 compute.
   */
  private ShaderSource[] mShaders = new ShaderSource[6];

  public static final class ShaderSource {
    private String mSource;

    public ShaderSource(AssetManager mgr, String file) throws IOException {
      mSource = toString(mgr, file);
    }

    public ShaderSource(Resources res, int resource_id) throws IOException {
      mSource = toString(res, resource_id);
    }

    public ShaderSource(String source) {
      mSource = source;
    }

    private static String toString(AssetManager mgr, String file) throws IOException {
      try (InputStream is = mgr.open(file)) {
        return toString(is);
      }
    }

    private static String toString(Resources res, int id) throws IOException {
      try (InputStream is = res.openRawResource(id)) {
        return toString(is);
      }
    }

    /**
     * Reads with the platform default charset and ends every line with '\n', so CRLF input becomes
     * LF and a last line without a newline gains one; an empty stream yields an empty string.
     */
    private static String toString(InputStream is) throws IOException {
      StringBuilder sb = new StringBuilder(4096);
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
        String line;
        while ((line = reader.readLine()) != null) {
          sb.append(line);
          sb.append('\n');
        }
      }
      return sb.toString();
    }
  }

  private transient long swigCPtr;
  /**
   * True when this object created the native builder and must delete it.
   */
  private transient boolean swigCMemOwn;

  private SXRShaderProgramBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public SXRShaderProgramBuilder() {
    this(SXRJNI.new_SXRShaderProgramBuilder(), true);
  }

  private void addShader(int stage, String source) {
    SXRJNI.SXRShaderProgramBuilder_addShader(swigCPtr, this, stage, source);
  }

  private SXRShaderProgramProperty buildNative() {
    long cPtr = SXRJNI.SXRShaderProgramBuilder_buildNative(swigCPtr, this);
    // A zero pointer from native code means no program was produced, and that is reported as null.
    return (cPtr == 0) ? null : new SXRShaderProgramProperty(cPtr, true);
  }

  public static long getCPtr(SXRShaderProgramBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns null without calling native code when no slot holds a non-null source; otherwise every
   * filled slot is added first. For example, vertex and fragment set gives addShader(0), then
   * addShader(1), then buildNative. Sources are added again on every call.
   */
  public SXRShaderProgram build() {
    int ret = 0;
    for (int i = 0; i < mShaders.length; ++i) {
      if ((mShaders[i] != null) && (mShaders[i].mSource != null)) {
        addShader(i, mShaders[i].mSource);
        ret++;
      }
    }
    if (ret == 0) {
      return null;
    }
    SXRShaderProgramProperty prop = buildNative();
    return (prop == null) ? null : new SXRShaderProgram(prop);
  }

  @Override
  public void finalize() {
    // The ownership flag is cleared before the delete and the pointer is zeroed after it, so a
    // second call does nothing.
    if(swigCPtr!=0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRShaderProgramBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }


  public SXRShaderProgramBuilder setTransformFeedback() {
    throw new RuntimeException("Fix me");
  }


  /**
   * Replaces any earlier vertex source; passing null empties the slot, so build skips it.
   */
  public SXRShaderProgramBuilder setVertexShader(ShaderSource vertex) {
    mShaders[0] = vertex;
    return this;
  }


  public SXRShaderProgramBuilder setFragmentShader(ShaderSource vertex) {
    mShaders[1] = vertex;
    return this;
  }


  public SXRShaderProgramBuilder setGeometryShader(ShaderSource vertex) {
    mShaders[2] = vertex;
    return this;
  }


  public SXRShaderProgramBuilder setTesselationControlShader(ShaderSource vertex) {
    mShaders[3] = vertex;
    return this;
  }


  public SXRShaderProgramBuilder setTesselationEvaluationShader(ShaderSource vertex) {
    mShaders[4] = vertex;
    return this;
  }


  public SXRShaderProgramBuilder setComputeShader(ShaderSource vertex) {
    mShaders[5] = vertex;
    return this;
  }

}
