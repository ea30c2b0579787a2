package com.aldenor.orpheodroidmodel.tourml.extended;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The {@code <tourml:Home>} or {@code <tourml:Menu>} element: a list of {@code Block} elements.
 */
@Root(strict = false)
public class BlockList {

    /**
     * Null when the element has no Block, so check it before iterating.
     */
    @ElementList(entry = "Block", inline = true, required = false)
    private List<Block> blocks;

    public List<Block> getBlocks() {
        return blocks;
    }
}
