/*
 * Robolectric tests of playlist sheets: creating one from the my-playlists fragment, renaming and
 * deleting one from its page, and picking one in the add-to-sheet bottom dialog. HostActivity is a
 * bare AdBaseActivity on the item_agreement layout that only hosts the fragment or the dialog.
 * confirmDialog acts on the latest dialog: it fills its name field when a name is given and clicks
 * confirm. rows reads the name and song count of each laid-out row. Each result is checked both on
 * screen and through SheetRepository.
 */
package com.obsadex.play.ui.mymusic

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.awaitCondition
import com.obsadex.play.databinding.ItemAgreementBinding
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.clickRow
import com.obsadex.play.ui.dialog.BottomAddToSheetDialog
import com.obsadex.play.ui.sheet.SheetActivity
import com.obsadex.play.withSettings
import com.whcy.musicfree.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.SheetRepository
import java.time.Duration

/** Sheets through their screens: the my-sheets list and one sheet's page. */
@RunWith(RobolectricTestRunner::class)
class SheetScreensTest {
    /**
     * initView is empty, so this host adds no screen logic of its own around what it hosts.
     */
    class HostActivity : AdBaseActivity<BaseViewModel<*>, ItemAgreementBinding>() {
        override fun getLayoutId() = R.layout.item_agreement
        override fun initView() {}
    }

    /**
     * This acts on ShadowDialog.getLatestDialog(), so it must follow the click that opened the
     * dialog. A null name leaves the text field untouched, as the delete confirmation needs.
     */
    private fun confirmDialog(name: String? = null) {
        val dialog = ShadowDialog.getLatestDialog()
        name?.let { dialog.findViewById<EditText>(R.id.must_name_et).setText(it) }
        dialog.findViewById<TextView>(R.id.must_confirm_any).performClick()
    }

    /**
     * Each row's name and size texts are joined with a space, giving for example "旅途 1首".
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_sheet_name).text.toString() +
            " " + list.getChildAt(it).findViewById<TextView>(R.id.tv_sheet_size).text }
    }

    @Test
    fun createdSheetShowsWithItsSongCount() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = MyPlayListFragment.newInstance()
        // commitNow attaches the fragment at once, so requireView() works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.requireView().findViewById<TextView>(R.id.tv_add_sheet).performClick()
        confirmDialog("旅途")
        // This waits until the sheet is stored. single() then requires that exactly one sheet
        // exists.
        assertTrue(awaitCondition { runBlocking { SheetRepository.getAllSheets() }.isNotEmpty() })
        val sheet = runBlocking { SheetRepository.getAllSheets() }.single()
        runBlocking { SheetRepository.addToSheet(sheet.id, RingtoneBean("m1", "", "", "晴天", "歌手", "1", "2", "")) }
        // onResume() is called by hand to make the fragment reload after a song was added through
        // the repository. The row must then read "旅途 1首".
        fragment.onResume()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(awaitCondition { rows(list) == listOf("旅途 1首") })
    }

    @Test
    fun sheetPageRenamesAndDeletesTheSheet() {
        val sheet = runBlocking {
            // createSheet takes a callback, which is left empty here.
            SheetRepository.createSheet("旧名") {}
            SheetRepository.getAllSheets().single()
        }
        // The page reads its sheet from the "entity" extra.
        val intent = Intent().putExtra("entity", sheet)
        val page = Robolectric.buildActivity(SheetActivity::class.java, intent).setup().get()
        // must_more_any opens the menu that holds the rename and delete entries.
        page.findViewById<TextView>(R.id.must_more_any).performClick()
        page.findViewById<TextView>(R.id.must_rename_any).performClick()
        confirmDialog("新名")
        // The title on screen and the stored name must both change to "新名".
        assertTrue(awaitCondition { page.findViewById<TextView>(R.id.must_title_tv).text == "新名" })
        assertEquals("新名", runBlocking { SheetRepository.getAllSheets() }.single().name)
        page.findViewById<TextView>(R.id.must_more_any).performClick()
        page.findViewById<TextView>(R.id.must_delete_any).performClick()
        // The delete confirmation takes no name. Afterwards the page must finish and no sheet may
        // remain.
        confirmDialog()
        assertTrue(awaitCondition { page.isFinishing })
        assertEquals(0, runBlocking { SheetRepository.getAllSheets() }.size)
    }

    @Test
    fun fmPickChecksTheTappedSheetAndConfirmHandsItOn() = withSettings("isFm" to "true") {
        runBlocking {
            SheetRepository.createSheet("先建") {}
            SheetRepository.createSheet("后建") {}
        }
        var picked: String? = null
        val dialog = BottomAddToSheetDialog(Robolectric.buildActivity(HostActivity::class.java).setup().get())
        dialog.setSheetListener { picked = it.name }
        dialog.show()
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(awaitCondition { list.adapter?.itemCount == 2 })
        // Row 0 is expected to be the later sheet, "后建". The check results below and the picked
        // name both rely on that order.
        list.clickRow(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Measuring with the exact values 1080 and 1920 before layout makes view holders exist for
        // both positions.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Each check image must hold a ColorDrawable, or this cast fails. Only the tapped row
        // should carry 0xFF6FD593, and the other 0xFFE0E0E0.
        val checks = (0..1).map { (list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.iv_check_mf).drawable as ColorDrawable).color }
        assertEquals(listOf(0xFF6FD593.toInt(), 0xFFE0E0E0.toInt()), checks)
        dialog.findViewById<View>(R.id.tv_sure_mf)!!.performClick()
        // Confirm must hand the checked sheet, "后建", to the listener set through setSheetListener.
        assertEquals("后建", picked)
    }
}
