// Stand-in for the framework com.ejt.framework's f.a, which cannot be had here. g() is its background
// task after a license change; what that task does is not known here, so it does nothing.
package com.ejt.framework.f;

public class a {
    public static void g() {
    }
}
