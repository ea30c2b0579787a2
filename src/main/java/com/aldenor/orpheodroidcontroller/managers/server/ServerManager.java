package com.aldenor.orpheodroidcontroller.managers.server;

import com.aldenor.orpheodroidmodel.tourml.extended.Server;

import java.util.List;

/**
 * Knows the content server that answered the last check; downloads go to it.
 */
public class ServerManager {

    private static final ServerManager instance = new ServerManager();

    /**
     * Null until a check finishes, and null again when the last check found no server.
     */
    private Server checkedServer;

    public static ServerManager getInstance() {
        return instance;
    }

    public Server getCheckedServer() {
        return checkedServer;
    }

    /**
     * Checks the servers (the last one first) and keeps the first that answers, or null, before
     * handing it to the handler on the UI thread.
     */
    public void checkServers(List<Server> servers, ServerHandler handler) {
        new CheckServersTask(validServer -> {
            // This is stored before the handler runs, so the handler already sees it through
            // getCheckedServer.
            checkedServer = validServer;
            handler.onCheckedServers(validServer);
        }, servers).execute();
    }
}
