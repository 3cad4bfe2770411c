// Stand-in for the androidx.databinding runtime, which no registry serves: the mapper of
// BaseRecyclerViewAdapterHelper, which has no layouts of its own.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
