// Stand-in for install4j's RemoteCallable, which cannot be had here.
package com.install4j.api.context;

import java.io.Serializable;

public interface RemoteCallable extends Serializable {
    Serializable execute();
}
