/*
 * Checks the data binding setup for the agreement row layout under Robolectric. The first test
 * inflates the layout through DataBindingUtil and expects the generated implementation class. Its
 * ivIcon and tvContent fields must be the views found by id, and bind on the same root must return
 * the same binding. The second test calls the mapper directly, first on a view with no tag and
 * then on one tagged for another layout, and expects both to be refused.
 */
package com.obsadex.play

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import org.robolectric.RuntimeEnvironment
import com.obsadex.play.databinding.ItemAgreementBinding
import com.obsadex.play.databinding.ItemAgreementBindingImpl
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun inflatesLayoutThroughTheMapperIntoItsGeneratedBinding() {
        val binding = DataBindingUtil.inflate<ItemAgreementBinding>(inflater, R.layout.item_agreement, null, false)
        assertTrue(binding is ItemAgreementBindingImpl)
        assertSame(binding.root.findViewById(R.id.ivIcon), binding.ivIcon)
        assertSame(binding.root.findViewById(R.id.tvContent), binding.tvContent)
        // bind must find the binding already attached to this root rather than create a new one.
        assertSame(binding, ItemAgreementBinding.bind(binding.root))
    }

    @Test
    fun rootWithoutTheLayoutTagIsRefused() {
        val untagged = FrameLayout(RuntimeEnvironment.getApplication())
        val noTag = runCatching { DataBinderMapperImpl().getDataBinder(null, untagged, R.layout.item_agreement) }
        assertEquals("view must have a tag", noTag.exceptionOrNull()?.message)
        untagged.tag = "layout/item_ad_0"
        val wrongTag = runCatching { DataBinderMapperImpl().getDataBinder(null, untagged, R.layout.item_agreement) }
        assertTrue(wrongTag.exceptionOrNull() is IllegalArgumentException)
    }
}
