/*
 * Shows a list of FloatListEntity items in a RecyclerView inside a DialogView that closes when its
 * blank area is tapped. The list comes from the constructor or, after re-creation, from the JSON
 * stored in the arguments. onCreate fills the adapter and registers the fragment as an observer of
 * the host activity's lifecycle, and onDestroy removes that observer. onCreateDialog returns the
 * same lazily built DialogView after setting its window animation style.
 */
package com.teltavia.livevideo.fragment

import android.app.Dialog
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.livevideo.adapter.FloatListRcAdapter
import com.teltavia.livevideo.customview.DialogView
import com.teltavia.livevideo.dataclass.FloatListEntity
import com.teltavia.livevideocomponent.R

/**
 * The list also goes into the arguments as JSON; when the system re-creates the dialog through
 * the no-argument constructor, onCreate takes it back from there.
 */
class FloatListFragment(var list: List<FloatListEntity>? = null) : DialogFragment(), LifecycleObserver {

    init {
        list?.let { arguments = Bundle().apply { putString("list", GsonUtils.toJson(it)) } }
    }

    /**
     * First touched in onCreate, so onCreate, onCreateDialog and onDestroy all share this one
     * dialog and view.
     */
    private val dialogView by lazy {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_float_list_layout, null)
        DialogView(requireContext(), view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (list == null) {
            // Runs only when no list came through the constructor; the JSON is read as an array of
            // FloatListEntity and turned into a list.
            list = GsonUtils.fromJson(arguments?.getString("list"), Array<FloatListEntity>::class.java)?.toList()
        }
        (dialogView.context.getImplActivity() as LifecycleOwner).lifecycle.addObserver(this)
        val mainRc = dialogView.mView.findViewById<RecyclerView>(R.id.mainRc)
        // A null list becomes an empty list, and either way the adapter gets its own mutable copy.
        mainRc.adapter = FloatListRcAdapter(list.orEmpty().toMutableList())
        dialogView.mView.findViewById<View>(R.id.blankView).setOnClickListener {
            this.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView.window?.attributes?.windowAnimations = R.style.dialog
        return dialogView
    }

    // Stops observing the host activity lifecycle
    override fun onDestroy() {
        (dialogView.context.getImplActivity() as LifecycleOwner).lifecycle.removeObserver(this)
        super.onDestroy()
    }
}
