// Stand-in for the phone's native GL binding, which android-all's EGL10 makes as it loads: empty, as
// the GL calls go to phone.Phone's GL.
package com.google.android.gles_jni;

public class GLImpl {
}
