package ext.view.container

import android.view.View

/**
 * A holder of a root view whose children are looked up from it.
 */
interface ContainerViewProvider {
    val containerView: View?
}
