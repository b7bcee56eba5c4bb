/*
 * Checks the chooser list of flashlight modes. Clicking an unlocked mode saves it as the selected
 * one, clicking a locked mode without VIP asks for a rewarded ad instead, and a recycled row
 * clears its icon. The chooser reads the content store through one FlashlightDataSource shared
 * with MainViewModel. Indexes seeded before showChooser therefore show in the list, and selections
 * can be read back from the store. The list is measured and laid out by hand so that
 * findViewHolderForAdapterPosition returns rows.
 */
package flashlight.by.whistle.view.content

import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsViewModel
import app.ads.MainViewModel
import app.content.ContentItem
import app.content.choose.ChooseItemHandler
import app.content.choose.ContentChooseAdapter
import app.content.model.ChooseItemData
import app.core.ScreenNameMapping
import app.flashlight.data.FlashlightDataSource
import app.resources.ContentResources
import flashlight.by.whistle.R
import flashlight.by.whistle.view.ScreenHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ContentRepository
import settings.ContentChooseViewModel
import viewmodel.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class ContentChooseFragmentTest {

    private val host = ScreenHost()
    private val dataSource = FlashlightDataSource(host.sources.contentStore, host.mainStore)
    private val mainViewModel = MainViewModel(
        host.mainRepository, dataSource, host.sources, host.tracker, host.serviceUseCase, ScreenNameMapping()
    )
    private lateinit var list: RecyclerView

    private fun showChooser() {
        // Built on each call from the shared data source, so it sees whatever the test seeded
        // beforehand.
        val detectionViewModel = ContentChooseViewModel(ContentRepository(dataSource, ContentResources(host.app)), dataSource)
        val activity = host.start(
            ViewModelFactory(
                mapOf(
                    ContentChooseViewModel::class.java to detectionViewModel, MainViewModel::class.java to mainViewModel,
                    AdsViewModel::class.java to host.adsViewModel
                )
            )
        )
        val fragment = ContentChooseFragment()
        // The arguments select the FLASHLIGHT content and the header text; five rows are expected
        // for it.
        fragment.arguments = bundleOf("contentName" to "FLASHLIGHT", "itemNameHeader" to "Flash mode")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        list = fragment.binding!!.recyclerView
        // Waits for all five rows before layout, so every position can get a view holder.
        host.await { list.adapter!!.itemCount == 5 }
        layOut()
    }

    private fun layOut() {
        // A fixed 1000 by 2000 px box; rows exist only for the positions laid out in it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
    }

    /**
     * Reads a mode's stored index. As the asserts use it, 0 is locked, 1 is selected, and 2 is
     * unlocked but not selected.
     */
    private fun index(mode: String) = runBlocking { host.sources.contentStore.contentIndexFlow(mode).first() }

    @Test
    fun choosingAnUnlockedModeSavesIt() {
        // Seeding SOS with 2 unlocks it before the list is read.
        runBlocking { dataSource.updateContent("FLASHLIGHT_SOS", 2) }
        showChooser()

        // Position 2 is expected to be the SOS row.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        host.await { index("FLASHLIGHT_SOS") == 1 }

        assertEquals(1, index("FLASHLIGHT_SOS"))
        // The previous selection drops from 1 to 2, so only SOS holds 1.
        assertEquals(2, index("FLASHLIGHT_DEFAULT"))
        assertEquals("FLASHLIGHT_SOS", runBlocking { host.sources.contentStore.contentTitleFlow().first() })
    }

    @Test
    fun aLockedModeWithoutVipIsNotSaved() {
        showChooser()
        val locked = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The visible status image on the row marks it as locked.
        assertEquals(View.VISIBLE, locked.findViewById<View>(flashlight.by.whistle.R.id.status_image_view).visibility)

        locked.performClick()
        host.await { mainViewModel.rewardRequest.key == "FLASHLIGHT_STROBOSCOPE" }

        // Instead it asks for the rewarded ad that unlocks it.
        assertEquals(ContentItem("FLASHLIGHT", "FLASHLIGHT_STROBOSCOPE", 7), mainViewModel.rewardRequest)
        // Neither index moves: the stroboscope mode stays at 0 and the default stays selected at
        // 1.
        assertEquals(0, index("FLASHLIGHT_STROBOSCOPE"))
        assertEquals(1, index("FLASHLIGHT_DEFAULT"))
    }

    @Test
    fun aRowRecycledForAnItemWithoutAnIconShowsNone() {
        val activity = host.start(ViewModelFactory(emptyMap()))
        // The adapter is driven directly, without the fragment, so the order of binding is under
        // the test's control.
        val adapter = ContentChooseAdapter(ChooseItemHandler(2, null, ContentChooseFragment::class.java, "onItemClick", "", 0))
        adapter.submitList(listOf(ChooseItemData("FLASHLIGHT_SOS", R.drawable.ic_check, "SOS", null), ChooseItemData("FLASHLIGHT_CLUB", null, "Club", null)))
        // One holder is bound twice, first to an item with an icon and then to one whose icon is
        // null, as happens to a recycled row.
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(row, 0)
        assertEquals(View.VISIBLE, row.binding.iconImageView.visibility)

        adapter.onBindViewHolder(row, 1)
        // The null icon must hide the view instead of leaving the previous row's icon showing.
        assertEquals(View.GONE, row.binding.iconImageView.visibility)
    }
}
