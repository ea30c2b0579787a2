/*
 * Parses the sample application and tours from stubs/server/content into the TourML model with
 * Simple XML, then checks what the mapping gives: ids, languages, blocks, tour refs, property
 * sets, assets with their sources, translations and connections. The last test builds small tours
 * inline to show how a stop's title is picked from the tour's xml:lang and how the GA title falls
 * back. It runs as a plain JUnit test without the Robolectric runner.
 */
package com.aldenor.orpheodroidmodel;

import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.Connection;
import com.aldenor.orpheodroidmodel.tourml.Property;
import com.aldenor.orpheodroidmodel.tourml.Source;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.Block;
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Reads the sample content of stubs/server/content with the same Persister call as TourMLApi.
 */
public class TourMLModelTest {

    /**
     * A relative path, resolved against the directory the tests run in.
     */
    private static final String CONTENT = "stubs/server/content/";

    private static <T> T read(Class<T> type, String xml) throws Exception {
        // Passing false makes the read non-strict, so XML elements and attributes with no mapped
        // field are skipped instead of failing the read.
        return new Persister().read(type, xml, false);
    }

    private static String file(String path) throws Exception {
        // Decoded as UTF-8, so accented translations read the same whatever the platform charset
        // is.
        return new String(Files.readAllBytes(Paths.get(CONTENT + path)), StandardCharsets.UTF_8);
    }

    /**
     * Returns the text of the first property with the given name, or null when there is none; for
     * a repeated key such as tour_ref it gives only the first value.
     */
    private static String value(List<Property> properties, String name) {
        for (Property property : properties) {
            if (name.equals(property.getName())) {
                return property.getProperty();
            }
        }
        return null;
    }

    @Test
    public void readsTheSampleApplication() throws Exception {
        Application app = read(Application.class, file("applications/sample-app.xml"));

        assertEquals("sample-app", app.getId());
        assertEquals("http://localhost:8080/", app.getServerList().get(0).getUri());

        List<Block> home = app.getApplicationMetadata().getHome().getBlocks();
        List<Block> menu = app.getApplicationMetadata().getMenu().getBlocks();
        // Home and menu each have their own block list, with 2 and 3 blocks.
        assertEquals(2, home.size());
        assertEquals(3, menu.size());
        Block tours = home.get(0);
        assertEquals("TOURS", value(tours.getPropertySet().getList(), "action"));
        assertEquals("tour", value(tours.getPropertySet().getList(), "tour_ref"));
        assertEquals("block_tours", value(tours.getPropertySet().getList(), "translation_key"));
        assertEquals("#455A64", value(tours.getPropertySet().getList(), "color_bg"));
        assertEquals("block-tours", tours.getAssetRefList().get(0).getId());
        assertEquals("image", tours.getAssetRefList().get(0).getUsage());
        assertEquals("LANGUAGES", value(menu.get(2).getPropertySet().getList(), "action"));

        List<TourRef> refs = app.getTourRefList();
        assertEquals(15, refs.size());
        assertEquals("tour-en", refs.get(0).getId());
        assertEquals("en", refs.get(0).getLang());
        assertEquals("http://localhost:8080/tours/tour-en.xml", refs.get(0).getUri());
        // isPreloaded comes from each ref: true for tour-en and false for tour-fr.
        assertTrue(refs.get(0).isPreloaded());
        assertEquals("1", value(refs.get(0).getPropertySet().getList(), "tour_index"));
        assertEquals("tour-fr", refs.get(1).getId());
        assertFalse(refs.get(1).isPreloaded());
        // Although 15 refs list languages, getLanguages gives each language once, en then fr.
        assertEquals(Arrays.asList("en", "fr"), app.getLanguages());

        assertEquals("#F5F5F5", value(app.getPropertySet().getList(), "theme_tour_bg_color"));
        // Application-level asset refs tie a usage, here a theme key, to an asset; this is how
        // ThemeManagerTest resolves the logo URI.
        assertEquals("theme_actionbar_logo", app.getAssetRefList().get(0).getUsage());
        assertEquals(4, app.getAssetList().size());
        Source logo = app.getAssetList().get(0).getSourceList().get(0);
        assertEquals("http://localhost:8080/assets/logo.png", logo.getUri());
        assertEquals(314, logo.getFilesize());

        // Translations form one flat list across languages, and index 5 is the French home_title.
        Property translation = app.getTranslationList().get(5);
        assertEquals("home_title", translation.getName());
        assertEquals("fr", translation.getLang());
        assertEquals("Accueil", translation.getProperty());
    }

    @Test
    public void readsTheSampleTours() throws Exception {
        Tour tour = read(Tour.class, file("tours/tour-en.xml"));

        assertEquals("tour-en", tour.getId());
        assertEquals("en", tour.getLang());
        assertEquals("Sample tour", tour.getTourMetaData().getTitle());
        assertEquals("tour_thumbnail", tour.getTourMetaData().getAssetRefList().get(0).getUsage());
        assertEquals("20", value(tour.getTourMetaData().getPropertySet().getList(), "tour_gps_default_outer_radius"));

        assertEquals(3, tour.getStopList().size());
        // Stops keep document order, so index 1 is stop-2.
        Stop stop = tour.getStopList().get(1);
        assertEquals("stop-2", stop.getId());
        assertEquals("Poi Audio", stop.getView());
        assertEquals("The sound", stop.getTitle());
        // A stop's asset refs keep their order, and the second one carries the audio_media usage.
        assertEquals("audio_media", stop.getAssetRefList().get(1).getUsage());
        assertEquals("2", value(stop.getPropertySet().getList(), "keycode"));

        assertEquals(5, tour.getAssetList().size());
        Asset sound = tour.getAssetList().get(3);
        assertEquals("stop-2-audio", sound.getId());
        assertEquals("audio_media", sound.getType());
        Source source = sound.getSourceList().get(0);
        assertEquals("http://localhost:8080/assets/sound.wav", source.getUri());
        assertEquals("audio/wav", source.getFormat());
        assertEquals("en", source.getLang());
        // lastModified stays the raw timestamp string and is not parsed.
        assertEquals("2024-01-01T00:00:00Z", source.getLastModified());
        assertEquals(8044, source.getFilesize());
        // isAnArchive is false for the WAV source and true for the fifth asset's source.
        assertFalse(source.isAnArchive());
        assertTrue(tour.getAssetList().get(4).getSourceList().get(0).isAnArchive());
        assertEquals("Welcome", value(tour.getAssetList().get(1).getPropertySet().getList(), "title"));

        Connection connection = tour.getConnectionList().get(0);
        assertEquals("stop-1", connection.getSrcId());
        assertEquals("stop-2", connection.getDestId());
        assertEquals(1, connection.getPriority());

        Tour french = read(Tour.class, file("tours/tour-fr.xml"));
        assertEquals("fr", french.getLang());
        // The French tour's second stop carries the French title.
        assertEquals("Le son", french.getStopList().get(1).getTitle());
    }

    @Test
    public void stopTitleFollowsTheTourLanguage() throws Exception {
        // One stop with French and English titles, in that order, plus a %s slot where an extra
        // property set can go.
        String stop = "<tourml:Stop tourml:id='s'>"
                + "<tourml:Title xml:lang='fr'>Bonjour</tourml:Title>"
                + "<tourml:Title xml:lang='en'>Hello</tourml:Title>%s</tourml:Stop>";
        // The first %s takes the tour's optional xml:lang attribute, and String.format fills the
        // second slot inside the stop.
        String tour = "<tourml:Tour xmlns:tourml='http://tapintomuseums.org/TourML' %s>" + stop + "</tourml:Tour>";
        String gaTitle = "<tourml:PropertySet><tourml:Property tourml:name='ga_title'>Hi</tourml:Property></tourml:PropertySet>";

        // With xml:lang en on the tour the English title is picked, even though the French one
        // comes first.
        Stop english = read(Tour.class, String.format(tour, "xml:lang='en'", "")).getStopList().get(0);
        assertEquals("Hello", english.getTitle());
        // With no ga_title property, the GA title falls back to the title.
        assertEquals("Hello", english.getGATitle());

        Stop noLanguage = read(Tour.class, String.format(tour, "", gaTitle)).getStopList().get(0);
        // With no tour language, the French title, which is listed first, is returned.
        assertEquals("Bonjour", noLanguage.getTitle());
        // A ga_title property takes the place of the title for the GA title.
        assertEquals("Hi", noLanguage.getGATitle());

        // A stop with no titles and no properties gives null for both, without throwing.
        Stop empty = read(Tour.class, "<tourml:Tour xmlns:tourml='http://tapintomuseums.org/TourML'><tourml:Stop/></tourml:Tour>").getStopList().get(0);
        assertNull(empty.getTitle());
        assertNull(empty.getGATitle());
    }
}
