// Stand-in for the Egret runtime's player interface (outside code): only the callback type the
// game shell hands to the engine.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** Called with the data that the game sends under the name the interface was set for. */
    interface INativeInterface {
        void callback(String data);
    }
}
