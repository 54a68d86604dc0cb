package com.jaltetec.didgah.common.configuration;

import java.io.Serializable;
import java.util.List;

/**
 * What the server grants the user in one service: plain access code ids, or (newer servers) the
 * commands with their ids and subscriptions.
 */
public class AccessCode implements Serializable {

    /** The service's name (ServiceType constant name). */
    public String module;
    public List<Integer> codes;
    public List<MobileCommand> commands;

    public AccessCode(String module, List<Integer> codes, List<MobileCommand> commands) {
        this.module = module;
        this.codes = codes;
        this.commands = commands;
    }

    public boolean hasCode(int id) {
        if (codes != null && codes.contains(id))
            return true;
        return findCommand(id) != null;
    }

    public MobileCommand findCommand(int id) {
        if (commands != null)
            for (MobileCommand command : commands)
                if (command.id == id)
                    return command;
        return null;
    }

    /**
     * Where a service's grants are loaded from: its AccessCodes path, or its commands path when
     * commands is true.
     */
    public static class AccessCodeRequest implements Serializable {

        public final String module;
        public final String url;
        public final boolean commands;

        public AccessCodeRequest(Enum<?> module, String url) {
            this(module, url, false);
        }

        public AccessCodeRequest(Enum<?> module, String url, boolean commands) {
            this.module = module.name();
            this.url = url;
            this.commands = commands;
        }
    }
}
