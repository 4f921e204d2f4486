// Stand-in for install4j's HelperCommunication, which cannot be had here: there is no elevated
// helper process, so actions run at once in this one.
package com.install4j.runtime.installer.helper.comm;

import com.install4j.runtime.Launcher;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.comm.actions.RunAction;

public class HelperCommunication {
    private static final HelperCommunication instance = new HelperCommunication();

    public static HelperCommunication getInstance() {
        return instance;
    }

    public void executeAction(ExecutionContext executionContext, RunAction action) {
        try {
            action.execute(Launcher.context);
        } catch (Exception e) {
            Logger.getInstance().log(e);
        }
    }
}
