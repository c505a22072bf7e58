/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for the layout
 * dialog_g_enter_sp (the plugin is gone from Kotlin 2): each looks its view up in the fragment's view.
 */
package kotlinx.android.synthetic.main.dialog_g_enter_sp

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fz.code.R

val Fragment.pro_loading: ProgressBar?
    get() = view?.findViewById(R.id.pro_loading)

val Fragment.tv_pro_loading: TextView?
    get() = view?.findViewById(R.id.tv_pro_loading)

val Fragment.ad_container: FrameLayout
    get() = requireView().findViewById(R.id.ad_container)
