// Stand-in for the RongCloud IMKit InternalModuleManager, written for this project.
package io.rong.imkit.manager;

/**
 * Told when the IM connection is up. The stand-in has no extension modules to start.
 */
public class InternalModuleManager {

    private static final InternalModuleManager INSTANCE = new InternalModuleManager();

    public static InternalModuleManager getInstance() {
        return INSTANCE;
    }

    public void onLoaded() {
    }
}
