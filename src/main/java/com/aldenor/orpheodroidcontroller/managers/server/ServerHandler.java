package com.aldenor.orpheodroidcontroller.managers.server;

import com.aldenor.orpheodroidmodel.tourml.extended.Server;

/**
 * Receives the result of a server check: the reachable server, or null.
 */
public interface ServerHandler {
    /**
     * validServer is null when no server answered.
     */
    void onCheckedServers(Server validServer);
}
