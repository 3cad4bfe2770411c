/*
 * The binding exists only from onCreateView to onDestroyView, and reading binding outside that
 * window throws, so subclasses touch it in initView, initData or later view callbacks only.
 */
package com.obsadex.play.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog whose content is the binding that the subclass creates; initView then initData run
 * once the view exists.
 */
abstract class BaseDialogFragment<VB : ViewDataBinding> : DialogFragment() {
    /**
     * Nulled in onDestroyView so the fragment doesn't hold the old view once it is gone.
     */
    private var _binding: VB? = null
    protected val binding: VB get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Uses the subclass's simple class name as the fragment tag, so each dialog class gets its own
     * tag in the manager.
     */
    fun showDialog(manager: FragmentManager) = show(manager, javaClass.simpleName)
}
