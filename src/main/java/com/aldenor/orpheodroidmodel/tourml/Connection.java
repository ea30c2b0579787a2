package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A link from one stop to another:
 * {@code <tourml:Connection tourml:srcId=".." tourml:destId=".." tourml:priority="1"
 * tourml:usage=".."/>}.
 */
@Root(name = "Connection", strict = false)
public class Connection {

    @Attribute(name = "srcId", required = false)
    private String srcId;

    @Attribute(name = "destId", required = false)
    private String destId;

    /**
     * An int, so an absent attribute cannot be told apart from priority 0. A non-numeric value
     * makes reading the tour fail.
     */
    @Attribute(name = "priority", required = false)
    private int priority;

    @Attribute(name = "usage", required = false)
    private String usage;

    public String getSrcId() {
        return srcId;
    }

    public String getDestId() {
        return destId;
    }

    /**
     * @return the priority, 0 when absent
     */
    public int getPriority() {
        return priority;
    }

    public String getUsage() {
        return usage;
    }
}
