/*
 * Shows a dialog whose content is an inflated view-pager layout wrapped in a DialogView, with page
 * titles passed through the argument bundle. newInstance stores the titles under "titles", and
 * onCreate reads them back, falling back to an empty list when the key holds nothing. vpView and
 * dialogView are built lazily and need an attached context, so they are first created from
 * onCreateView or onCreateDialog. onCreateDialog returns the DialogView itself.
 */
package com.teltavia.livevideo.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teltavia.basecomponet.customview.XHLViewPager
import com.teltavia.livevideo.customview.DialogView
import com.teltavia.livevideocomponent.R

class DialogVpFragment : DialogFragment() {
    companion object {
        fun newInstance(titles: ArrayList<String>): DialogVpFragment {
            val bundle = Bundle()
            val f = DialogVpFragment()
            bundle.putStringArrayList("titles", titles)
            f.arguments = bundle
            return f
        }
    }

    var fragments: List<Fragment> = ArrayList()
    var titles: List<String>? = null
    /**
     * Inflated without a parent; requireContext() throws if the fragment is not attached, so first
     * access must come after attachment.
     */
    val vpView: View by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.dialog_view_pager_fragment_layout, null)
    }
    val dialogView: DialogView by lazy {
        DialogView(requireContext(), vpView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
           titles = bundle.getStringArrayList("titles") ?: ArrayList()
        }
    }

    private fun initVp() {
        val mainVp = vpView.findViewById<XHLViewPager>(R.id.mainVp)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the superclass supplies no view, vpView is returned, which is the same view already
        // held by dialogView.
        val v = super.onCreateView(inflater, container, savedInstanceState) ?: vpView
        initVp()
        return v
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = dialogView

    override fun onDestroy() {
        super.onDestroy()
        // Calls onDestroy on every fragment in the list, which stays empty unless assigned from
        // outside.
        fragments?.forEach { fragment ->
            fragment.onDestroy()
        }
    }
}
