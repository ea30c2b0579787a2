package com.aldenor.orpheodroidmodel.tourml.extended;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * {@code <tourml:ApplicationMetadata>} holding the {@code Home} and {@code Menu} block lists.
 */
@Root(name = "ApplicationMetadata", strict = false)
public class ApplicationMetadata {

    /**
     * Home and Menu both map to BlockList, whose root has no fixed name, so one class serves both.
     */
    @Element(name = "Home", required = false)
    private BlockList home;

    @Element(name = "Menu", required = false)
    private BlockList menu;

    public BlockList getHome() {
        return home;
    }

    public BlockList getMenu() {
        return menu;
    }
}
