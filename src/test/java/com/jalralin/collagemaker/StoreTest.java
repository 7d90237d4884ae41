/*
 * Drives MainActivity's store tab against a StoreServer started inside each case and stopped by
 * the @After hook. The cases cover catalogue download into the files dir, category tabs and
 * template grids, retry after a failed load, cover and preview playback, the new-templates
 * showcase, the Pro button, and opening a template in the editor. Every case begins with start(),
 * which marks the first-run guide done and idles the main looper once. It then polls with waitFor,
 * which alternates real sleeps, so background downloads can progress, with 20 ms steps of the
 * paused main looper. page() and holder() look up the current page's grid afresh on each call,
 * because its views are built and rebound while data loads.
 */
package com.jalralin.collagemaker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.material.tabs.TabLayout;
import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.suit.LottieTemplate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;
import unnamed.CloudStoreManager;
import unnamed.NewTemplatesFragment;
import unnamed.SubscribeProFragment;
import unnamed.TemplateRecyclerAdapter;
import unnamed.TemplateVideoAdapter;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store tab from the app's start, against the store stand-in (StoreServer). Each case
 * runs in a sandbox of its own (a name of its own among the instrumented packages), so the app's
 * singletons (CloudStoreManager, DownloadManager, the store paths) start empty, as in a new
 * process. MainActivity is instrumented here, which makes its System.loadLibrary a no-op: a JVM
 * loads littie-lib into one sandbox only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", instrumentedPackages = "com.jalralin.collagemaker.activity.MainActivity")
public class StoreTest {
    /**
     * Stays null until a case starts the server; the retry case starts it only halfway through.
     */
    private StoreServer server;

    @After
    public void stopServing() {
        // Guarded because a case can fail before the server starts, which leaves the field null.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    @Config(instrumentedPackages = "store.sync")
    public void theStartFetchesTheCataloguesIntoTheAppFiles() throws Exception {
        // The server is up before the activity is built, so the fetch made at start-up reaches it.
        server = StoreServer.start();
        start();
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Each of these six catalogues must appear in the app's files dir.
        String[] catalogues = {"update_config.json", "template.json", "font.json", "filter.json", "music.json", "font_anim.json"};
        // The filter/warm/thumb1 check means the filter's files were fetched as well, not just the
        // catalogue listing it.
        waitFor(() -> {
            for (String name : catalogues) {
                if (!new File(files, name).exists()) return false;
            }
            return new File(files, "filter/warm/thumb1").exists();
        });
        // The stored template.json must equal, byte for byte, the stub file read relative to the
        // test's working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/store/vidstory/android/template/template2.json")),
                Files.readAllBytes(new File(files, "template.json").toPath()));
        CloudStoreManager store = CloudStoreManager.Companion.getInstance();
        // The manager's item lists fill after the files are written, so this is a separate wait;
        // each list must hold exactly one item.
        waitFor(() -> store.musicItems.size() == 1 && store.fontAnimItems.size() == 1 && store.filterItems.size() == 1);
        assertEquals("warm", store.filterItems.get(0).getPackageName());
        assertEquals("fade", store.fontAnimItems.get(0).items.get(0).name);
        // lastUpdateConfigTime reads 0 when unset, so any positive value shows the start-up fetch
        // stored a time.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("story", Context.MODE_PRIVATE)
                .getLong("lastUpdateConfigTime", 0) > 0);
    }

    @Test
    @Config(instrumentedPackages = "store.browse")
    public void theStoreListsTheCategoriesAsTabsAndTheirTemplatesAsGrids() throws Exception {
        server = StoreServer.start();
        MainActivity main = start().get();
        TabLayout tabs = main.findViewById(R.id.tf);
        // Waits for three category tabs and for two template cells in the first page's grid.
        waitFor(() -> tabs.getTabCount() == 3 && page(main).getChildCount() == 2);
        assertEquals("All", tabTitle(tabs, 0));
        assertEquals("One photo", tabTitle(tabs, 1));
        assertEquals("Two photos", tabTitle(tabs, 2));
        // a category seen for the first time carries the "new" dot
        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.oj).getVisibility());

        // Selecting tab 2 moves the pager, and page() follows the pager's current item.
        tabs.getTabAt(2).select();
        waitFor(() -> page(main).getChildCount() == 1);
        TemplateRecyclerAdapter grid = (TemplateRecyclerAdapter) page(main).getAdapter();
        assertEquals("Template_Duo_two_photos", grid.getTemplates().get(0).getPackageName());
    }

    @Test
    @Config(instrumentedPackages = "store.retry")
    public void theRetryButtonLoadsTheStoreOnceTheServerIsBack() throws Exception {
        // No server is running here, so the load made at start-up fails.
        MainActivity main = start().get();
        View retry = main.findViewById(R.id.ml);
        // Waiting until updateConfigRunning is false as well as until retry is visible keeps the
        // click below from overlapping a fetch still in progress.
        waitFor(() -> retry.getVisibility() == View.VISIBLE && !CloudStoreManager.Companion.getInstance().updateConfigRunning.get());
        TabLayout tabs = main.findViewById(R.id.tf);
        // After the failed load a first tab exists, but its title is empty apart from whitespace.
        assertEquals("", tabTitle(tabs, 0).trim());

        // The server only comes up after the failure, so the three tabs can come only from the
        // fetch the retry click starts.
        server = StoreServer.start();
        retry.performClick();
        // A successful load must set the retry view to GONE, not just INVISIBLE.
        waitFor(() -> tabs.getTabCount() == 3 && retry.getVisibility() == View.GONE);
        assertEquals("One photo", tabTitle(tabs, 1));
    }

    @Test
    @Config(instrumentedPackages = "store.previews")
    public void coversLoadAndPreviewsPlayThroughThePlatformPlayer() throws Exception {
        server = StoreServer.start();
        // the person has seen the new-templates showcase
        RuntimeEnvironment.getApplication().getSharedPreferences("iab", Context.MODE_PRIVATE)
                .edit().putBoolean("enableNewTemplateDialog", false).commit();
        // The controller is kept so the case can pause and resume the activity later.
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        // Waits until the grid has two cells and the first cell has both a cover drawable and a
        // visible video view.
        waitFor(() -> page(main).getChildCount() == 2 && holder(main, 0).getCoverImage().getDrawable() != null
                && holder(main, 0).getVideoView().getVisibility() == View.VISIBLE);
        TemplateRecyclerAdapter grid = (TemplateRecyclerAdapter) page(main).getAdapter();
        // The preview's local path comes from the template model, and the file is downloaded in
        // the background, hence the wait.
        File video = new File(grid.getTemplates().get(0).videoPath);
        waitFor(video::exists);

        // the person leaves the app and comes back: the previews in view play
        controller.pause().resume();
        // After resume, the first cell must have a player and it must be playing.
        waitFor(() -> holder(main, 0).getPlayer() != null && holder(main, 0).getPlayer().isPlaying());
        // The shadow records the data source given to the platform player, which must be the
        // downloaded file's path.
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(holder(main, 0).getPlayer()).getDataSource());
        // The cover must fade to alpha 0 once the preview plays.
        waitFor(() -> holder(main, 0).getCoverImage().getAlpha() == 0f);
    }

    @Test
    @Config(instrumentedPackages = "store.showcase")
    public void theNewTemplatesShowcaseShowsOnceTheirVideosAreIn() throws Exception {
        server = StoreServer.start();
        MainActivity main = start().get();
        CloudStoreManager store = CloudStoreManager.Companion.getInstance();
        // The showcase needs both templates to report a new video file before it can show.
        waitFor(() -> store.templates.size() == 2 && store.templates.stream().allMatch(t -> t.hasNewVideoFile()));

        // back to the store from My Story
        main.findViewById(R.id.e9).performClick();
        // Idles between the two clicks so the switch to My Story completes before going back.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ez).performClick();
        // Returning to the store must bring up NewTemplatesFragment.
        waitFor(() -> shown(main, NewTemplatesFragment.class) != null);
        NewTemplatesFragment showcase = (NewTemplatesFragment) shown(main, NewTemplatesFragment.class);
        RecyclerView pages = showcase.requireView().findViewById(R.id.qe);
        // selectedTemplate is set after the showcase appears, so it is awaited on its own.
        waitFor(() -> showcase.selectedTemplate != null);
        assertEquals(2, pages.getAdapter().getItemCount());
        // With two pages, the pp progress bar must read 1 once a template is selected.
        assertEquals(1, ((ProgressBar) showcase.requireView().findViewById(R.id.pp)).getProgress());
        TemplateVideoAdapter adapter = (TemplateVideoAdapter) pages.getAdapter();
        // The adapter's currentHolder and its PlayerView's player are both set asynchronously.
        waitFor(() -> adapter.currentHolder != null && adapter.currentHolder.playerView.getPlayer() != null);
        SimpleExoPlayer player = (SimpleExoPlayer) adapter.currentHolder.playerView.getPlayer();
        assertTrue(player.getPlayWhenReady());
        // The player must be set to play and be fed an ExtractorMediaSource whose URI path is the
        // selected template's newVideoPath.
        assertEquals(showcase.selectedTemplate.newVideoPath, ((ExtractorMediaSource) player.getMediaSource()).uri.getPath());
        // The flag reads true when unset, so false shows the showcase wrote it on display.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("iab", Context.MODE_PRIVATE)
                .getBoolean("enableNewTemplateDialog", true));
    }

    @Test
    @Config(instrumentedPackages = "store.pro")
    public void theProButtonOpensTheSubscriptionPage() throws Exception {
        server = StoreServer.start();
        MainActivity main = start().get();
        // Clicking eh must open SubscribeProFragment with "Store" as its PRO_FROM argument.
        main.findViewById(R.id.eh).performClick();
        ShadowLooper.idleMainLooper();
        Fragment pro = shown(main, SubscribeProFragment.class);
        assertNotNull(pro);
        assertEquals("Store", pro.requireArguments().getString("PRO_FROM"));
    }

    @Test
    @Config(instrumentedPackages = "store.open")
    public void tappingATemplateDownloadsItAndOpensTheEditor() throws Exception {
        server = StoreServer.start();
        MainActivity main = start().get();
        TabLayout tabs = main.findViewById(R.id.tf);
        // The third category has exactly one template, which is the cell clicked below.
        waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        waitFor(() -> page(main).getChildCount() == 1);
        page(main).getChildAt(0).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // The editor starts only after the template's files are downloaded, so the case polls for
        // a started activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The expected folder under the files dir for the Template_Duo_two_photos package.
        File folder = new File(app.getFilesDir(), "template/Duo/two_photos");
        assertEquals(folder.getPath(), editor.getStringExtra("PATH_KEY"));
        assertEquals("Template_Duo_two_photos", editor.getStringExtra("TEMPLATE_NAME"));
        assertFalse(editor.getBooleanExtra("TEMPLATE_PRO", true));
        assertEquals("warm1", editor.getStringExtra("TEMPLATE_FILTER"));
        assertTrue(editor.getBooleanExtra("TEMPLATE_VIDEO", false));
        // The ratio travels as the string "0.5625", not as a number.
        assertEquals("0.5625", editor.getStringExtra("TEMPLATE_RATIO"));
        assertEquals("", editor.getStringExtra("TEMPLATE_PACKAGEID"));
        assertEquals(new File(app.getFilesDir(), "music/beat.wav").getPath(), editor.getStringExtra("MUSIC_PATH"));
        // The music file must be complete on disk: 16044 bytes.
        assertEquals(16044, new File(editor.getStringExtra("MUSIC_PATH")).length());
        assertEquals("Beat", editor.getStringExtra("MUSIC_NAME"));
        assertEquals("Store", editor.getStringExtra("FROM"));

        // The folder passed in PATH_KEY must load as a template with exactly two image assets.
        LottieTemplate template = new LottieTemplate(editor.getStringExtra("PATH_KEY"), null);
        assertTrue(template.load());
        assertEquals(2, template.imageAssets().size());
        // The stored font file must hold the same bytes as src/main/assets/Roboto-Regular.ttf.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/Roboto-Regular.ttf")),
                Files.readAllBytes(new File(app.getFilesDir(), "font/DejaVuSans.ttf").toPath()));
        // The font download must also be recorded under HasDownload_font_DejaVuSans in the iab
        // preferences.
        assertTrue(app.getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean("HasDownload_font_DejaVuSans", false));
    }

    /** The app as the launcher starts it, for a person who has seen the first-run guide. */
    private static ActivityController<MainActivity> start() {
        // Written with commit so the value is on disk before MainActivity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("story", Context.MODE_PRIVATE)
                .edit().putBoolean("EnableNewUserGuide", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Runs the main looper, its clock along, while the app's background work (downloads) goes on, up to 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms: up to 10 s of real sleep and 10 s of looper time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Checks the condition once more, so a timeout fails here with an assertion rather than
        // passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /** The grid of the store page in view. */
    private static RecyclerView page(MainActivity main) {
        ViewPager2 pager = main.findViewById(R.id.wi);
        // A ViewPager2's first child is its internal RecyclerView; the page is that list's holder
        // at the current item.
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
        RecyclerView grid = page == null ? null : page.itemView.findViewById(R.id.qe);
        // Before the page or grid exists, this returns an empty, unattached RecyclerView, so child
        // counts read 0 and wait conditions stay false instead of throwing.
        return grid == null ? new RecyclerView(main) : grid;
    }

    private static TemplateRecyclerAdapter.ItemViewHolder holder(MainActivity main, int position) {
        // Returns null if the position has no bound holder, so callers check the child count
        // first.
        return (TemplateRecyclerAdapter.ItemViewHolder) page(main).findViewHolderForAdapterPosition(position);
    }

    private static String tabTitle(TabLayout tabs, int position) {
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.title)).getText().toString();
    }

    private static Fragment shown(MainActivity main, Class<? extends Fragment> page) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(page.getName());
        // Returns the fragment only when it is found by its class-name tag and is visible;
        // otherwise returns null.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }
}
