package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * {@code <tourml:TourSet>} holding whole {@code Tour} elements ({@code TourMLRef} elements are
 * skipped).
 */
@Root(name = "TourSet", strict = false)
public class TourSet {

    /**
     * Only Tour entries are mapped. With strict off, TourMLRef entries are dropped.
     */
    @ElementList(entry = "Tour", inline = true, required = false)
    private List<Tour> tourList;

    public List<Tour> getTourList() {
        return tourList;
    }
}
