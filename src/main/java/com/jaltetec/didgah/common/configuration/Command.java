package com.jaltetec.didgah.common.configuration;

/**
 * A command the user can run, as the server's command list names it: its id and its name.
 */
public interface Command {

    int getCommandId();

    String getCommandName();
}
