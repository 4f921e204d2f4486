// Stand-in for install4j's ExecutionContext, which cannot be had here.
package com.install4j.runtime.installer.helper.comm;

public enum ExecutionContext {
    MAXIMUM
}
