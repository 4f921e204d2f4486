// Stand-in for install4j's RunAction, which cannot be had here.
package com.install4j.runtime.installer.helper.comm.actions;

import com.install4j.api.context.Context;

public abstract class RunAction {
    protected abstract void run(Context context) throws Exception;

    /** HelperCommunication's way in. */
    public final void execute(Context context) throws Exception {
        run(context);
    }
}
