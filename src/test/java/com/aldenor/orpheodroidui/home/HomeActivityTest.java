/*
 * Copies the sample content folder into a temporary folder and inserts one extra block into the
 * application's Home element. It then serves that copy on port 8080, so the sample files stay
 * untouched. The test goes from the launcher through the languages screen to the home screen. It
 * checks which blocks and drawer menu items appear, finding the blocks by walking the view tree.
 */
package com.aldenor.orpheodroidui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.BrateriaApplication;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.languages.LanguagesActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubs.server.ContentServer;

/**
 * From the launcher to the home screen on the sample content, served with one more home block: a
 * TOURS block whose only tour is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Indented to match the sample document. It is inserted just before the closing Home tag, so
     * it becomes the last block of the home; its tour_ref points it at the tour named hidden.
     */
    private static final String HIDDEN_TOURS_BLOCK =
            "        <tourml:Block>\n"
            + "            <tourml:PropertySet>\n"
            + "                <tourml:Property tourml:name=\"action\">TOURS</tourml:Property>\n"
            + "                <tourml:Property tourml:name=\"tour_ref\">hidden</tourml:Property>\n"
            + "                <tourml:Property tourml:name=\"translation_key\">block_tours</tourml:Property>\n"
            + "            </tourml:PropertySet>\n"
            + "        </tourml:Block>\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Resets the app's singletons before serving, so nothing from an earlier test in the same
        // JVM carries over.
        AppRunner.prepare();
        Path content = folder.newFolder("content").toPath();
        Path sample = Paths.get("stubs/server/content");
        // Files.walk lists a folder before its contents, so each directory exists before files are
        // copied into it. The stream holds open directory handles, hence try-with-resources.
        try (Stream<Path> files = Files.walk(sample)) {
            // The cast lets a plain for-each loop run over the stream, so the checked IOException
            // of Files.copy can propagate, which a forEach lambda would not allow.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = content.resolve(sample.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        Path application = content.resolve("applications/sample-app.xml");
        // The search text must match the closing tag with its eight leading spaces exactly.
        // Otherwise nothing is inserted and the block count no longer reflects the hidden block.
        Files.writeString(application, Files.readString(application).replace("        </tourml:Home>", HIDDEN_TOURS_BLOCK + "        </tourml:Home>"));
        // Served only after the edit is written, so the launcher never sees the unedited document.
        server = ContentServer.start(8080, content.toString());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void choosingALanguageOpensHomeWithItsBlocksAndTheDrawerMenu() throws Exception {
        AppRunner.start(AppRunner.launchIntent());
        // The looper clock moves with real time here, so time-based steps of the loading screen
        // run.
        assertTrue(AppRunner.runUntil(() -> AppRunner.peekStarted() != null, 30_000, true));
        LanguagesActivity languages = (LanguagesActivity) AppRunner.start(AppRunner.nextStarted());

        ListView list = languages.findViewById(R.id.languages_list);
        // The sample content offers two languages; index 0 is English, as the next assertion
        // checks.
        assertEquals(2, list.getAdapter().getCount());
        // The click sets the application language and asks for the home screen, which the next
        // line starts.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        assertEquals("en", ((BrateriaApplication) languages.getApplication()).getLanguage().getLang());

        HomeActivity home = (HomeActivity) AppRunner.start(AppRunner.nextStarted());
        // the hidden tours' block is left out
        List<HomeBlockView> blocks = new ArrayList<>();
        // The recursion stops at each HomeBlockView, so a block nested inside another block is not
        // counted.
        collect(home.findViewById(R.id.home_layout), blocks);
        assertEquals(2, blocks.size());
        assertEquals("Tours", title(blocks.get(0)));
        assertEquals("Favourites", title(blocks.get(1)));

        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        // Besides one item for each shown block, the drawer ends with a Languages item.
        assertEquals(3, menu.size());
        assertEquals("Tours", menu.getItem(0).getTitle().toString());
        assertEquals("Favourites", menu.getItem(1).getTitle().toString());
        assertEquals("Languages", menu.getItem(2).getTitle().toString());
    }

    /**
     * Depth-first, in child order, so the list keeps the order in which the blocks sit in the view
     * tree.
     */
    private static void collect(View view, List<HomeBlockView> blocks) {
        if (view instanceof HomeBlockView) {
            blocks.add((HomeBlockView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), blocks);
            }
        }
    }

    private static String title(HomeBlockView block) {
        return ((TextView) block.findViewById(R.id.home_block_txt_title)).getText().toString();
    }
}
