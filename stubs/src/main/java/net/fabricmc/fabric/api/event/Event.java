// Stand-in for the Fabric API's Event (net.fabricmc.fabric.api.event.Event), written from the mod's calls.
package net.fabricmc.fabric.api.event;

import java.util.List;

public abstract class Event<T> {
    protected volatile T invoker;

    /** The one callback that calls every registered listener. */
    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    /** Host: the registered listeners, in order (the host's frame counts each one's vertices). */
    public abstract List<T> listeners();
}
