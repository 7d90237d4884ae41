/*
 * Tests the My Story tab of the main screen against a real Room database inside the test runner.
 * Each test starts from a fresh database instance and a zero story count. It saves stories through
 * StoryInsertOrUpdateAction the way the editor does, then opens the main screen and switches to
 * the tab. Room and LiveData deliver results on other threads, so waitUntil idles the main looper
 * and polls until the list, counts or files reach the expected state. The last tests read the
 * tables directly, through the LiveData query and raw SQL counts, to check deletion and a
 * migration from a hand-built version 1 file.
 */
package com.jalralin.collagemaker

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.activity.MainActivity
import com.jalralin.collagemaker.activity.SettingActivity
import com.jalralin.collagemaker.room.StoryDataBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AppState
import unnamed.AppUtils
import unnamed.AutoSaveState
import unnamed.DeleteConfirmDialog
import unnamed.EditDatabase
import unnamed.StoreFragment
import unnamed.StoryEntity
import unnamed.StoryFragment
import unnamed.StoryInsertOrUpdateAction
import unnamed.StoryMusic
import unnamed.StoryViewModel
import unnamed.SubscribeProFragment
import unnamed.TextEntity
import unnamed.TextTimeSortEntity
import videostory.template.animatedstorymaker.R
import java.io.File

/** The My Story tab lists, reopens, manages and deletes saved stories. */
@RunWith(RobolectricTestRunner::class)
class MyStoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Wraps the database opened in freshDatabase. The migration test replaces it after reopening
     * the file.
     */
    private lateinit var repository: EditDatabase

    @Before
    fun freshDatabase() {
        // the database and the count outlive a test in the runner's class loader
        StoryDataBase.instance?.close()
        // Clearing the singleton makes getDatabase build a new instance instead of returning the
        // one just closed.
        StoryDataBase.instance = null
        // The count is reset because the list test expects it to equal exactly the stories saved
        // during that test.
        AppState.storyCount = 0
        repository = EditDatabase(StoryDataBase.companion.getDatabase(app))
        // Turns the first-run guide off so the main screen opens on its tabs.
        app.getSharedPreferences("story", Context.MODE_PRIVATE).edit().putBoolean("EnableNewUserGuide", false).commit()
    }

    /** A story as the editor saves it: its row, one text and one text sort, and a cover file. */
    private fun save(createTime: Long, name: String, musicPath: String? = null): AutoSaveState {
        // where the app keeps covers (its context is the first test's in this class loader)
        val cover = File(AppUtils.appContext.filesDir, "my_story_cover/$createTime.webp").apply { parentFile!!.mkdirs(); writeText("cover") }
        // A music entry exists only when a path is given. Its first field, for example "song trip"
        // for the name trip, is what the editor intent's MUSIC_NAME extra must carry.
        val music = musicPath?.let { StoryMusic("song $name", 1f, it, 1f, 1f, null, false, false) }
        // createTime names the cover file and decides the list order, newest first. The ratio
        // "0.5625" is 9 / 16. The template path, the ratio and the "pkg." id come back as extras
        // of the editor intent.
        val story = StoryEntity(createTime, name, false, "ORIGINAL", 0, false, cover.path, "/templates/$name", "0.5625", true, "pkg.$name", music)
        val text = TextEntity(0, "t1", true, "Hello", 0, 20f, "Roboto-Regular.ttf", false, false, true, false, false, 0, 0f, 1f,
            0f, 0f, 0f, 0, 1000, 0f, 0f, 0f, 1f, true, "", 0, "", "", 0, 7, 0, 0)
        val state = AutoSaveState(story, mutableListOf(text), mutableListOf(), mutableListOf(TextTimeSortEntity(0, 7, 0)))
        // insertOrUpdate is a suspend call. runBlocking holds the test thread until it returns, so
        // the rows exist before any screen is built.
        runBlocking { StoryInsertOrUpdateAction.insertOrUpdate(repository, state) }
        return state
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Runs up to 500 rounds of 10 ms, about five seconds. The looper is idled before each
        // check so that LiveData values posted from Room's threads reach observers and the
        // RecyclerView. A condition that is never met throws instead of returning.
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun openMyStory(): MainActivity {
        // Builds a new main screen on each call. After the click on e9 the tests find the
        // StoryFragment by tag, and each idle runs what creation and the click posted.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.e9).performClick()
        ShadowLooper.idleMainLooper()
        return main
    }

    /** A view of the My Story tab (the Store tab has views with the same ids). */
    private fun <T : View> tab(main: MainActivity, id: Int): T =
        main.supportFragmentManager.findFragmentByTag(StoryFragment::class.java.name)!!.requireView().findViewById(id)

    private fun list(main: MainActivity) = tab<RecyclerView>(main, R.id.qe)

    /** Waits until the list holds [count] stories after the banner and lays out the first ones. */
    private fun waitForRows(list: RecyclerView, count: Int) =
        waitUntil { list.adapter!!.itemCount == count + 1 && list.findViewHolderForAdapterPosition(minOf(count, 2)) != null }

    private fun openStories(main: MainActivity, count: Int): RecyclerView {
        val list = list(main)
        // The list must hold count + 1 items, because position 0 is the pro banner. The holder
        // waited for is at position minOf(count, 2): the banner with 0 stories, the last story
        // with 1 or 2, and position 2 with 100. That way a long list passes once its first rows
        // are laid out rather than all of them.
        waitForRows(list, count)
        return list
    }

    private fun shown(main: MainActivity, page: Class<*>) =
        main.supportFragmentManager.findFragmentByTag(page.name)?.isVisible == true

    @Test
    fun listsSavedStoriesNewestFirstAndTheEmptyNote() {
        val main = openMyStory()
        val list = openStories(main, 0)
        // The empty note vo must show while the banner is the only item.
        assertEquals(View.VISIBLE, tab<TextView>(main, R.id.vo).visibility)

        // Stories saved after the tab is open must reach the same list through its LiveData,
        // without reopening the screen.
        save(1000, "first")
        save(2000, "second")
        waitForRows(list, 2)
        assertEquals(View.GONE, tab<TextView>(main, R.id.vo).visibility)
        // Each story row carries its AutoSaveState as the view tag. Positions 1 and 2 follow the
        // banner, and createTime 2000 sorts before 1000.
        val rows = (1..2).map { (list.findViewHolderForAdapterPosition(it)!!.itemView.tag as AutoSaveState).storyEntity.name }
        assertEquals(listOf("second", "first"), rows)
        assertEquals(2, AppState.storyCount)
    }

    @Test
    fun tappingAStoryOpensItInTheEditor() {
        save(1000, "trip", musicPath = "/music/song.mp3")
        val main = openMyStory()
        val list = openStories(main, 1)
        // Clicking the only story row must put it into AppState.editingStory and start
        // EditActivity with the template data as string extras.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val story = AppState.editingStory!!
        assertEquals(1000L, story.storyEntity.createTime)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EditActivity::class.java.name, intent.component!!.className)
        assertEquals("MyStory", intent.getStringExtra("FROM"))
        assertEquals("/templates/trip", intent.getStringExtra("PATH_KEY"))
        assertEquals("trip", intent.getStringExtra("TEMPLATE_NAME"))
        assertEquals("0.5625", intent.getStringExtra("TEMPLATE_RATIO"))
        assertEquals("pkg.trip", intent.getStringExtra("TEMPLATE_PACKAGEID"))
        assertEquals("song trip", intent.getStringExtra("MUSIC_NAME"))
    }

    @Test
    fun manageModeThenConfirmedDeleteRemovesTheStoryAndItsCover() {
        // With the newest first, position 1 holds "gone" (2000) and "kept" (1000) sits at position
        // 2.
        val kept = save(1000, "kept")
        val gone = save(2000, "gone")
        val main = openMyStory()
        val list = openStories(main, 2)

        // After a long press the test expects db hidden and the row's ds view shown.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, tab<View>(main, R.id.db).visibility)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ds).visibility)

        row.findViewById<View>(R.id.ds).performClick()
        ShadowLooper.idleMainLooper()
        // Clicking the row's ds opens a DeleteConfirmDialog, and the ds view inside the dialog
        // confirms. The wait covers both the count update and the removal of the cover file.
        val dialog = main.supportFragmentManager.findFragmentByTag(DeleteConfirmDialog::class.java.name)!!
        dialog.requireView().findViewById<View>(R.id.ds).performClick()
        waitUntil { AppState.storyCount == 1 && !File(gone.storyEntity.cover).exists() }

        // Afterwards the dialog must be gone and the list must hold the banner plus one story, 2
        // items.
        assertNull(main.supportFragmentManager.findFragmentByTag(DeleteConfirmDialog::class.java.name))
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(File(kept.storyEntity.cover).exists())
    }

    @Test
    fun newStoryOpensTheStoreButNotAtOneHundredStories() {
        // createTime runs from 1 to 100, so stories[0] is the oldest.
        val stories = (1..100).map { save(it.toLong(), "story$it") }
        val main = openMyStory()
        openStories(main, 100)
        // At exactly 100 stories, clicking db must show the iu toast and leave the tab in place.
        tab<View>(main, R.id.db).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.iu), ShadowToast.getTextOfLatestToast())
        assertTrue(shown(main, StoryFragment::class.java))

        // One story is deleted through the DAO directly, not through the screen. The tab's count
        // must drop to 99 before db opens the StoreFragment in place of the tab.
        runBlocking { repository.storyDao.DeleteStoryCoroutine3(stories[0].storyEntity) }
        waitUntil { AppState.storyCount == 99 }
        tab<View>(main, R.id.db).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(shown(main, StoreFragment::class.java))
        assertFalse(shown(main, StoryFragment::class.java))
    }

    @Test
    fun settingsButtonOpensSettings() {
        val main = openMyStory()
        tab<View>(main, R.id.eq).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        // Building SettingActivity from the started intent checks that it can be created with what
        // the button passes.
        Robolectric.buildActivity(SettingActivity::class.java, intent).setup()
    }

    @Test
    fun proBannerOpensTheSubscriptionPage() {
        val main = openMyStory()
        val list = openStories(main, 0)
        // With no stories, position 0 is the banner alone. Clicking it must show
        // SubscribeProFragment.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(shown(main, SubscribeProFragment::class.java))
    }

    /** The saved stories as the My Story tab gets them (ClipDataDao's query). */
    private fun stories(): List<AutoSaveState> {
        var stories: List<AutoSaveState>? = null
        val live = repository.storyLiveData
        val observer = androidx.lifecycle.Observer<List<AutoSaveState>> { stories = it }
        // observeForever needs no lifecycle owner. The first value delivered, even an empty list,
        // ends the wait, and the observer is then removed so later changes cannot overwrite the
        // result.
        live.observeForever(observer)
        waitUntil { stories != null }
        live.removeObserver(observer)
        return stories!!
    }

    /**
     * Counts the rows of a table whose owner column equals the given value, bound as a query
     * argument; use closes the cursor. The query bypasses Room's entity queries, so it also counts
     * rows that no story would load.
     */
    private fun rows(table: String, owner: Long): Int =
        repository.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table WHERE owner = ?", arrayOf(owner))
            .use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun deletingAStoryRemovesItsRowsAndCoverAndLeavesTheOthers() {
        val gone = save(1000, "gone")
        save(2000, "kept")
        // deleteStory runs inside runBlocking with a fresh StoryViewModel. The cover file is
        // waited for separately, because the test allows it to disappear later.
        runBlocking { unnamed.deleteStory(StoryViewModel(app), gone) }
        waitUntil { !File(gone.storyEntity.cover).exists() }

        val left = stories()
        assertEquals(listOf("kept"), left.map { it.storyEntity.name })
        assertEquals(listOf("Hello"), left[0].textEntities.map { it.text })
        assertEquals(1, left[0].textTimeSorts!!.size)
        assertTrue(File(left[0].storyEntity.cover).exists())
        // The deleted story's Text and TextTimeSort rows are counted by owner 1000, its
        // createTime. Both counts must be zero, while the kept story still loads its text and its
        // sort.
        assertEquals(0, rows("Text", 1000) + rows("TextTimeSort", 1000))
    }

    @Test
    fun aVersion1DatabaseIsMigratedToVersion4KeepingItsStories() {
        // Closing and clearing the shared instance makes the next getDatabase open the file
        // written below rather than reuse the open one.
        StoryDataBase.instance!!.close()
        StoryDataBase.instance = null
        val file = app.getDatabasePath("vidstory")
        // Deleting the file first makes the hand-built tables below its only content.
        file.delete()
        // The tables follow the version 1 layout: Story has no template ratio, video flag or
        // package id, Text has no frame time or layer index, and there is no TextTimeSort table
        // yet.
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `Story` (`createTime` INTEGER NOT NULL, `name` TEXT NOT NULL, `pro` INTEGER NOT NULL, `recommendFilter` TEXT NOT NULL, `bgColor` INTEGER NOT NULL, `isCustomBgColor` INTEGER NOT NULL, `cover` TEXT NOT NULL, `resPath` TEXT NOT NULL, `musicName` TEXT, `videoVolume` REAL, `path` TEXT, `volume` REAL, `speed` REAL, `avTimeRange` TEXT, `fadeIn` INTEGER, `fadeOut` INTEGER, PRIMARY KEY(`createTime`))")
            db.execSQL("CREATE TABLE `Text` (`owner` INTEGER NOT NULL, `fid` TEXT NOT NULL, `enable` INTEGER NOT NULL, `text` TEXT NOT NULL, `textColor` INTEGER NOT NULL, `fontSize` REAL NOT NULL, `fontName` TEXT NOT NULL, `isAllCaps` INTEGER NOT NULL, `isItalic` INTEGER NOT NULL, `noBg` INTEGER NOT NULL, `isCustomColor` INTEGER NOT NULL, `isCustomBgColor` INTEGER NOT NULL, `backgroundColor` INTEGER NOT NULL, `backgroundCorners` REAL NOT NULL, `backgroundAlpha` REAL NOT NULL, PRIMARY KEY(`owner`, `fid`))")
            db.execSQL("CREATE TABLE `Image` (`owner` INTEGER NOT NULL, `fid` TEXT NOT NULL, `path` TEXT NOT NULL, `orgPath` TEXT NOT NULL, `orientation` TEXT, `cropRectF` TEXT, `filterProperty` TEXT, `avTimeRange` TEXT, `speed` REAL NOT NULL, PRIMARY KEY(`owner`, `fid`))")
            db.execSQL("CREATE TABLE `HistorySticker` (`path` TEXT NOT NULL, `changeColor` INTEGER NOT NULL, `defaultScale` REAL NOT NULL, `pro` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`path`))")
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO Story VALUES (500, 'old', 0, 'ORIGINAL', 0, 0, '/c.webp', '/templates/old', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL)")
            db.execSQL("INSERT INTO Text VALUES (500, 't1', 1, 'Old text', 0, 20, 'Roboto-Regular.ttf', 0, 0, 1, 0, 0, 0, 0, 1)")
            // Setting version writes SQLite's user_version, which Room reads as the stored schema
            // version. Opening the file therefore runs the migrations from 1 up to the current
            // version.
            db.version = 1
        }
        repository = EditDatabase(StoryDataBase.companion.getDatabase(app))

        // The migrated story must take defaults for the added columns: ratio "0.5625", video
        // enabled and package id "0", plus -1 for the text's frame time and layer index.
        val old = stories().single()
        assertEquals("old", old.storyEntity.name)
        assertEquals("0.5625", old.storyEntity.templateRatio)
        assertTrue(old.storyEntity.enableVideo)
        assertEquals("0", old.storyEntity.packageId)
        val text = old.textEntities.single()
        assertEquals(-1L, text.inFrameNs)
        assertEquals(-1, text.layerIndex)
        // Inserting a sort row for owner 500 shows that the TextTimeSort table exists after the
        // migration and has an owner column.
        runBlocking { repository.sortDao.insert(TextTimeSortEntity(500, 7, 0)) }
        assertEquals(1, rows("TextTimeSort", 500))
    }
}
