/*
 * Starts MainActivity on a chosen bottom tab and follows the home feeds, banners, daily sign-in
 * dialog and reading preference through to the screens they start and the records kept in
 * server.state. Navigation is checked through started(), which yields the intents started since
 * its previous call; tests pick intents out by target class. Server effects arrive asynchronously,
 * so tests waitFor the state they expect before asserting. Lists are scrolled and settled before
 * findViewHolderForAdapterPosition, since a holder exists only for a laid-out row.
 */
package home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import app.home.HomeFragment3
import app.home2.RankFragment
import app.home2.VideoHomeFragment
import app.home2.VideoListFragment
import com.sollenor.juchang.WebActivity
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MReBoActivity
import com.sollenor.juchang.m_ui.KeChengActivity
import com.sollenor.juchang.m_ui.MVIPActivity
import com.sollenor.juchang.m_ui.ShangChengActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_free.FreeLimitActivity
import com.sollenor.juchang.m_ui.m_mine.ReadLikeActivity
import com.sollenor.juchang.m_ui.m_rank.VideoRankActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import constants.VideoRankKeys
import storage.KvStore
import app.dialog.CoinRewardDialog
import app.dialog.SignInDialog
import com.google.gson.JsonParser
import com.sollenor.juchang.m_ui.MLoginActivity
import org.robolectric.shadows.ShadowDialog
import session.UserInfoManager
import java.time.Clock
import java.time.Duration
import app.adapter.HomeListAdapter
import app.adapter.HomeSectionAdapter
import app.adapter.NovelMultiTypeAdapter
import app.adapter.VideoPagerAdapter
import app.adapter.VideoSectionAdapter
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_entity.VideoInfo
import app.home.RecommendFragment
import app.home.VideoDetailFragment
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppTestCase

/** The home feeds as a signed-in user walks them from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedsTest : AppTestCase() {

    /**
     * Builds and resumes a new MainActivity, taps the given bottom tab (0-based), and waits 1500
     * ms for the tab's first loads.
     */
    private fun main(tab: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.view.performClick()
        settle(1500)
        return activity
    }

    /** The feed's drama page reports a tap and opens the player; collect follows and unfollows the drama. */
    @Test
    fun recommendFeedOpensAndFollowsTheDrama() {
        val token = signIn()
        val activity = main(1)
        // fragments[1] backs tab 1, the recommend feed.
        val feed = activity.fragments[1] as RecommendFragment
        // Of the feed's pages, only the one on screen is resumed.
        val page = feed.childFragmentManager.fragments.filterIsInstance<VideoDetailFragment>().first { it.isResumed }
        // The page's recommend_id is both the video_id the player receives and the key of the
        // server's click count.
        val id = page.videoInfo.recommend_id
        page.requireView().findViewById<View>(R.id.recommend_layout).performClick()
        settle()
        assertEquals(id, started().last { it.component?.className == MVideoPlayerActivity::class.java.name }.getIntExtra("video_id", 0))
        // The click report goes out asynchronously, so the test waits for the count before
        // asserting exactly one.
        waitFor { server.state.recommendClicks[id] == 1 }
        assertEquals(1, server.state.recommendClicks[id])

        // Collect toggles the shelf: the first tap adds the drama and the second removes it.
        page.requireView().findViewById<View>(R.id.collect_layout).performClick()
        waitFor { id in account(token).videoShelf }
        assertTrue(id in account(token).videoShelf)
        settle(500) // the page takes the server's answer before the next tap
        page.requireView().findViewById<View>(R.id.collect_layout).performClick()
        waitFor { id !in account(token).videoShelf }
        assertFalse(id in account(token).videoShelf)

        // The course advertisement (jump_type 2) opens the course with the detail the feed loaded.
        val ad = (feed.binding.viewPager.adapter as VideoPagerAdapter).videos.indexOfFirst { it.jump_type == 2 }
        // Moves the pager to the first page whose jump_type is 2, the course advertisement.
        feed.binding.viewPager.currentItem = ad
        settle()
        val adPage = feed.childFragmentManager.fragments.filterIsInstance<VideoDetailFragment>().first { it.isResumed && it.position == ad }
        adPage.requireView().findViewById<View>(R.id.recommend_layout).performClick()
        // The course intent carries the ad's recommend_id as id and, as title, the name the
        // server's course data holds for that id.
        val course = started().last { it.component?.className == KeChengActivity::class.java.name }
        assertEquals(adPage.videoInfo.recommend_id, course.getIntExtra("id", 0))
        assertEquals(server.state.data.objects("courses").first { it.get("id").asInt == course.getIntExtra("id", 0) }.get("name").asString,
            course.getStringExtra("title"))
    }

    /** Swiped to the last page of a batch, the feed asks for the batch after that page's drama. */
    @Test
    fun theNextRecommendBatchFollowsTheLastPage() {
        signIn()
        val feed = main(1).fragments[1] as RecommendFragment
        val pager = feed.binding.viewPager
        val videos = (pager.adapter as VideoPagerAdapter).videos
        // Index of the last page of the first batch; the loop swipes one page at a time from 1 up
        // to it.
        val last = videos.size - 1
        for (i in 1..last) {
            pager.currentItem = i
            settle(300)
        }
        // The next batch is appended once the list is longer than the first batch.
        waitFor { videos.size > last + 1 }
        // The newest RecommendList request named the last page's drama id as recommend_id.
        assertEquals(videos[last].id.toString(), server.state.log.last { it.service == "App.Stream.RecommendList" }.args["recommend_id"])
    }

    /** A page appended to a home list is reported as rows inserted after those shown; the old last row, whose background changes, as changed. */
    @Test
    fun appendedPagesAreInsertedAfterTheRowsShown() {
        val activity = main(2)
        val events = ArrayList<String>()
        // Wraps an adapter so that each changed and inserted range is logged as text; for example,
        // two rows inserted at position 3 log "inserted 3+2".
        fun <A : RecyclerView.Adapter<*>> observed(adapter: A) = adapter.apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { events.add("changed $positionStart+$itemCount") }
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events.add("inserted $positionStart+$itemCount") }
            })
        }
        // The items are blank, because only the counts matter to the notifications.
        fun videos(n: Int) = ArrayList(List(n) { VideoInfo() })
        fun novels(n: Int) = ArrayList(List(n) { NovelInfo() })
        // Each entry builds one of four home adapters with n items and appends two items through
        // that adapter's own append method.
        val appends = listOf<Pair<String, (Int) -> Unit>>(
            "HomeSectionAdapter" to { n -> observed(HomeSectionAdapter(videos(n), activity)).appendItems(videos(2)) },
            "VideoSectionAdapter" to { n -> observed(VideoSectionAdapter(videos(n), activity)).addItems(videos(2)) },
            "HomeListAdapter" to { n -> observed(HomeListAdapter(novels(n), activity)).appendData(novels(2)) },
            "NovelMultiTypeAdapter" to { n -> observed(NovelMultiTypeAdapter(novels(n), activity)).appendData(novels(2)) })
        for ((name, append) in appends) {
            events.clear()
            append(3)
            // With 3 rows, the old last row at 2 is reported as changed (one row), and the two new
            // rows as inserted at 3.
            assertEquals(name, listOf("changed 2+1", "inserted 3+2"), events)
            events.clear()
            append(0)
            // With 0 rows there is no last row to change, so only the insert at 0 is reported.
            assertEquals(name, listOf("inserted 0+2"), events)
        }
    }

    /** A free-limit section that comes without its list shows an empty row. */
    @Test
    fun aFreeSectionWithoutItsListShowsAnEmptyRow() {
        val activity = main(2)
        // Datatype 8 is the free-limit section, and this item carries no list.
        val adapter = HomeSectionAdapter(arrayListOf(VideoInfo().apply { datatype = 8 }), activity)
        // createViewHolder followed by onBindViewHolder does for row 0 what the RecyclerView would
        // do.
        val holder = adapter.createViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        // The inner list gets an adapter with zero items; without an adapter, the !! would fail.
        assertEquals(0, holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    /**
     * Returns the latest shown dialog of type T that is still showing, or null. Dismissed dialogs
     * stay in ShadowDialog's list until reset, hence the isShowing filter.
     */
    private inline fun <reified T : Dialog> dialog(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    /**
     * The day after a first sign-in the dialog offers day 2; signing credits that day's coins,
     * shows them and refreshes the account. A second start the same day shows no dialog.
     */
    @Test
    fun dailySignInCreditsTodaysCoinsOnceADay() {
        val token = signIn()
        // Recording yesterday as signed makes today the second day of the run, so the dialog
        // offers day 2.
        synchronized(server.state) { account(token).signDays.add(server.state.today().minusDays(1)) }
        val before = account(token).coins
        // sign_rewards is 0-based, so index 1 holds the day-2 reward.
        val day2 = server.state.data.array("sign_rewards")[1].asInt
        main(1)
        val sign = dialog<SignInDialog>()!!
        sign.findViewById<View>(R.id.action_sign).performClick()
        // Waits until both the reward dialog is shown and the saved account carries before + day2.
        waitFor { dialog<CoinRewardDialog>() != null && UserInfoManager.getUserInfo().coins == (before + day2).toString() }

        assertEquals("+$day2", dialog<CoinRewardDialog>()!!.findViewById<TextView>(R.id.tv_coins).text.toString())
        assertEquals(before + day2, account(token).coins)
        assertEquals((before + day2).toString(), UserInfoManager.getUserInfo().coins)
        // Signing closes the sign-in dialog.
        assertFalse(sign.isShowing)

        // Clears the recorded dialogs so the lookup below only sees dialogs from the second start.
        ShadowDialog.reset()
        main(1)
        assertEquals(null, dialog<SignInDialog>())
        // Actions was requested once over both starts, so the second start on the same day neither
        // asks for the sign list nor shows the dialog.
        assertEquals(1, sent("App.IdentityLogin.Actions"))
    }

    /** The server credits a day once: a second sign the same day is refused, the next day goes on. */
    @Test
    fun signingTwiceTheSameDayIsRefused() {
        val token = signIn()
        val rewards = server.state.data.array("sign_rewards").map { it.asInt }
        val before = account(token).coins
        // Each call signs for the server's current day and returns the parsed reply.
        fun sign() = JsonParser.parseString(call("App.IdentityLogin.ActionLog", token)).asJsonObject
        assertEquals(200, sign().get("ret").asInt)
        // A second sign on the same day is refused with 400, and the balance has grown by
        // rewards[0] only.
        assertEquals(400, sign().get("ret").asInt)
        assertEquals(before + rewards[0], account(token).coins)
        // Moves the server clock one day ahead; Clock.offset keeps it ticking from the shifted
        // time.
        server.state.clock = Clock.offset(server.state.clock, Duration.ofDays(1))
        val list = JsonParser.parseString(call("App.IdentityLogin.Actions", token)).asJsonObject.getAsJsonObject("data")
        // On the next day the account shows 1 signed day, and signing again credits rewards[1],
        // the second day's coins.
        assertEquals(1, list.get("sign_days").asInt)
        assertEquals(200, sign().get("ret").asInt)
        assertEquals(before + rewards[0] + rewards[1], account(token).coins)
    }

    /** A guest tapping sign is sent to the login screen; the dialog stays and nothing is signed. */
    @Test
    fun aGuestSigningIsSentToLogin() {
        // Without signIn, the user is a guest.
        main(1)
        dialog<SignInDialog>()!!.findViewById<View>(R.id.action_sign).performClick()
        assertTrue(started().any { it.component?.className == MLoginActivity::class.java.name })
        assertTrue(dialog<SignInDialog>()!!.isShowing)
        // No ActionLog request is sent, and the dialog stays on screen.
        assertEquals(0, sent("App.IdentityLogin.ActionLog"))
    }

    /**
     * Returns the last started intent for the class, or null.
     */
    private fun startedOf(cls: Class<*>) = started().lastOrNull { it.component?.className == cls.name }

    /** The drama home's float banner opens its drama and reports its position. */
    @Test
    fun floatBannerOpensItsDramaAndIsReported() {
        signIn()
        val activity = main(2)
        // fragments[2] backs tab 2, the drama home; the float banner must be visible before the
        // tap.
        val float = activity.fragments[2].requireView().findViewById<View>(R.id.iv_float_banner)
        assertTrue(float.isShown)
        float.performClick()
        // The tap is reported under position 3 once; the player is started for drama 301.
        waitFor { server.state.positionClicks[3] == 1 }
        assertEquals(301, startedOf(MVideoPlayerActivity::class.java)!!.getIntExtra("video_id", 0))
        assertEquals(1, server.state.positionClicks[3])
    }

    /** Each banner type opens its screen (rank types with their sub-tab), and every tap is reported. */
    @Test
    fun eachBannerTypeOpensItsScreen() {
        signIn()
        val activity = main(0)
        // Drops the intents recorded so far, so each jump below yields exactly the single intent
        // it started.
        started()
        val expected = listOf(
            1 to MVIPActivity::class.java, 2 to MRechargeActivity::class.java, 4 to WebActivity::class.java,
            5 to VideoRankActivity::class.java, 6 to VideoRankActivity::class.java, 7 to VideoRankActivity::class.java,
            13 to MVideoPlayerActivity::class.java, 15 to ShangChengActivity::class.java, 16 to ShangChengActivity::class.java
        )
        for ((type, cls) in expected) {
            // Each banner gets auth_id 100 + type, the key its tap is reported under; video_id and
            // url serve the types that use them.
            HomeBannerInfo(auth_type = type, auth_id = 100 + type, video_id = 301, url = "http://127.0.0.1/zone").jump(activity)
            val intent = started().single()
            assertEquals("type $type", cls.name, intent.component!!.className)
            when (type) {
                // Rank types pass their sub-tab: 5 gives 0, 6 gives 2 and 7 gives 1. Type 15 opens
                // the shop with no shop_id, while 16 passes the video_id 301 as shop_id.
                5, 6, 7 -> assertEquals(mapOf(5 to 0, 6 to 2, 7 to 1)[type], intent.getIntExtra(VideoRankKeys.getTypeKey(), -1))
                15 -> assertFalse(intent.hasExtra("shop_id"))
                16 -> assertEquals(301, intent.getIntExtra("shop_id", 0))
            }
        }
        // Type 3 starts no screen but is still reported.
        HomeBannerInfo(auth_type = 3, auth_id = 103).jump(activity)
        assertTrue(started().isEmpty())
        // Nine typed jumps plus type 3 give ten reports, keyed by their auth_ids.
        waitFor { server.state.positionClicks.size == expected.size + 1 }
        assertEquals((expected.map { 100 + it.first } + 103).toSet(), server.state.positionClicks.keys)
    }

    /**
     * The novel home's free-limited row leads to the zone: its countdown runs, and
     * "read & add" puts the book on the shelf and opens the reader.
     */
    @Test
    fun freeLimitedZoneAddsTheBookAndOpensTheReader() {
        val token = signIn()
        val activity = main(3)
        // Tab 3 hosts HomeFragment3, whose first page is the novel rank list.
        val rank = (activity.fragments[3] as HomeFragment3).fragments[0] as RankFragment
        val list = rank.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the free-limited row (datatype 8), then scrolls to it so its holder is laid
        // out.
        waitFor { rank.novelList.any { it.datatype == 8 } }
        val row = rank.novelList.indexOfFirst { it.datatype == 8 }
        list.scrollToPosition(row)
        settle(300)
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.more_view).performClick()
        val zone = follow(FreeLimitActivity::class.java)
        val free = server.state.data.obj("free_limit").getAsJsonArray("works").map { it.asInt }
        // The zone has loaded once its adapter holds as many books as the server's free_limit
        // works list.
        waitFor { zone.bookAdapter.itemCount == free.size }
        assertTrue(zone.findViewById<View>(R.id.countdown_layout).isShown)
        // While the countdown runs, the seconds field shows exactly two digits.
        assertTrue(zone.findViewById<TextView>(R.id.tv_seconds).text.matches(Regex("\\d\\d")))

        val books = zone.findViewById<RecyclerView>(R.id.recycler_view)
        books.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.read_and_add_to).performClick()
        // "Read & add" puts the first free book on the shelf and starts the reader with that
        // book's id.
        waitFor { free[0] in account(token).bookShelf }
        settle(300)
        assertTrue(free[0] in account(token).bookShelf)
        assertEquals(free[0], startedOf(MReadActivity::class.java)!!.getIntExtra("novel_id", 0))
    }

    /** The reading preference chosen from the Mine tab switches the novel home and is kept per user. */
    @Test
    fun readingPreferenceSelectsTheNovelChannel() {
        signIn()
        val activity = main(4)
        activity.fragments[4].requireView().findViewById<View>(R.id.read_like).performClick()
        val like = follow(ReadLikeActivity::class.java)
        // Choosing female and confirming closes the screen and stores 2 under the user id plus
        // sel_frequency; the novel home that is already open switches its pager to page 2.
        like.findViewById<View>(R.id.layout_female).performClick()
        like.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(like.isFinishing)
        assertEquals(2, KvStore.getInstance().getInt(UserInfoManager.getUserId() + "sel_frequency", 0))
        assertEquals(2, (activity.fragments[3] as HomeFragment3).viewBinding().viewPager.currentItem)

        // A new MainActivity reads the stored value and opens the novel home at page 2 too.
        val again = main(3)
        assertEquals(2, (again.fragments[3] as HomeFragment3).viewBinding().viewPager.currentItem)
    }

    /** A must-read book set for the user opens its detail once, on the first home shown. */
    @Test
    fun mustReadBookOpensOnce() {
        signIn()
        // The key is prefixed with the user id, so book 102 is set for this signed-in user only.
        KvStore.getMmkv().encode(UserInfoManager.getUserId() + "first_must_read_bookid", 102)
        main(2)
        // The first home start opens the detail of book 102.
        assertEquals(102, started().single { it.component?.className == MNovelDetailActivity::class.java.name }.getIntExtra("novel_id", 0))
        // A second start opens no detail; started() now holds only the intents from this start.
        main(2)
        assertTrue(started().none { it.component?.className == MNovelDetailActivity::class.java.name })
    }

    /** The short-drama home shows the category grid, the free row and the rank tabs; their 更多 open the free zone and the video ranking. */
    @Test
    fun shortDramaHomeShowsItsSections() {
        signIn()
        val home = (main(2).fragments[2] as HomeFragment).fragments[0] as VideoHomeFragment
        waitFor { home.videoList.map { it.datatype }.containsAll(listOf(3, 8, 2)) }
        // With datatype 0 rows left out, the section rows are datatypes 3, 8 and 2, in that order.
        assertEquals(listOf(3, 8, 2), home.videoList.map { it.datatype }.filter { it != 0 })
        val list = home.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Clicks position 1's more_view and position 2's tv_more, expecting the free zone and the
        // video ranking; each row is scrolled into view and settled before its holder is fetched.
        for ((row, more, screen) in listOf(Triple(1, R.id.more_view, FreeLimitActivity::class.java), Triple(2, R.id.tv_more, VideoRankActivity::class.java))) {
            list.scrollToPosition(row)
            settle(300)
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(more).performClick()
            assertTrue(started().any { it.component?.className == screen.name })
        }
    }

    /** A drama channel's page shows the channel's category sections. */
    @Test
    fun dramaChannelShowsItsCategorySections() {
        signIn()
        val channel = (main(2).fragments[2] as HomeFragment).fragments[1] as VideoListFragment
        // Datatype 6 rows are the channel's category sections; the test waits for one to load.
        waitFor { channel.displayList.any { it.datatype == 6 } }
        assertTrue(channel.displayList.any { it.datatype == 6 })
    }

    /** The novel home's banner row shows the advertisement banners; a tap follows the banner's jump. */
    @Test
    fun novelHomeBannerRowFollowsItsJump() {
        signIn()
        val rank = (main(3).fragments[3] as HomeFragment3).fragments[0] as RankFragment
        waitFor { rank.novelList.any { it.datatype == 1 } }
        val row = rank.novelList.indexOfFirst { it.datatype == 1 }
        val list = rank.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(row)
        settle(300)
        val banner = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner)
        // realCount counts the banner's own pages, leaving out the extra pages added for looping,
        // so it should match rank.banners.
        assertEquals(rank.banners.size, banner.adapter.realCount)
        // ViewPager2's first child is its internal RecyclerView, which holds the page views.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // Tapping the current page follows its jump, which here opens recharge.
        pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView.performClick()
        assertTrue(started().any { it.component?.className == MRechargeActivity::class.java.name })
    }

    /** The hot-play list shows the trending dramas; a tap opens the player. */
    @Test
    fun hotPlayListOpensTheDrama() {
        signIn()
        main(2).findViewById<View>(R.id.hot_view).performClick()
        val hot = follow(MReBoActivity::class.java)
        val grid = hot.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        settle(300)
        // The first text in the grid is taken as the first drama's name, which is then looked up
        // in the server's dramas data to get the id the player should receive.
        val first = texts(grid).first()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val id = server.state.data.objects("dramas").first { it.get("name").asString == first }.get("id").asInt
        assertEquals(id, startedOf(MVideoPlayerActivity::class.java)!!.getIntExtra("video_id", 0))
    }
}
