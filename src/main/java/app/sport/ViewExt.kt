/*
 * Kotlin extension helpers for views. They cover an animation that collapses a child out of a
 * LinearLayout, visibility shortcuts, a click listener that drops rapid repeat clicks, and Glide
 * loading into an ImageView. Each loader skips a null view or context and shows the same default
 * drawable while loading and on error; some also crop the image to a circle or a rounded
 * rectangle.
 */
package app.sport

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fz.code.R

/**
 * Slides this view and every sibling after it up by this view's height over 500 ms, then removes
 * the view and calls onEnd. For example, if this is child 1 of 4 and 120 px tall, children 1 to 3
 * all move to translationY -120.
 */
fun View.disappearSelf(disappearParent: LinearLayout, onEnd: (() -> Unit)? = null) {
    val set = AnimatorSet()
    val animators: MutableList<Animator> = mutableListOf<Animator>()
    val startIndex = disappearParent.indexOfChild(this)

    // 先把自己和下面的移上去
    for (index in startIndex until disappearParent.childCount) {
        val child = disappearParent.getChildAt(index)
        val animator = ObjectAnimator.ofFloat(child, "translationY", -this.height.toFloat())
        animators.add(animator)
    }

    set.duration = 500
    set.playTogether(animators)
    set.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            // INVISIBLE hides the view but keeps its space during the animation, so only the
            // siblings are seen sliding up.
            this@disappearSelf.visibility = View.INVISIBLE
        }

        override fun onAnimationEnd(animation: Animator?) {
            // 从父布局中移除自己
            disappearParent.removeView(this@disappearSelf)
            // After the removal, the layout already moves the siblings up by the removed height,
            // so their translation must return to zero or they would end up shifted twice.
            disappearParent.children.forEach {
                it.translationY = 0f
            }
            onEnd?.invoke()
        }
    })
    set.start()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * 限制了重复点击触发时间,防手抖重复点击
 */
fun View.onSingleClick(block: (() -> Unit)?) {
    // A null block clears any listener instead of installing the guard.
    if (block == null) {
        setOnClickListener(null)
    } else {
        // The listener closure holds this value, so each call to onSingleClick gets its own timer;
        // starting at 0 lets the first click through.
        var lastClickTime: Long = 0
        setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClickTime > 500) {
                lastClickTime = nowTime
                block()
            } else {
                // A dropped click also moves the timer, so steady tapping stays ignored. With
                // clicks at 1000, 1300 and 1700, only the first fires, because both gaps are under
                // 500; a click at 2300 fires.
                lastClickTime = nowTime
            }
        }
    }
}

fun ImageView?.loadRect(url: String) {
    // Loads the URL as is, with the default drawable as placeholder and error image.
    if (this != null && context != null) {
        Glide.with(context).load(url).placeholder(R.drawable.shape_default_bg)
            .error(R.drawable.shape_default_bg)
            .into(this)
    }
}

fun ImageView?.loadRect(resId: Int?) {
    if (this != null && context != null) {
        Glide.with(context).load(resId).placeholder(R.drawable.shape_default_bg)
            .error(R.drawable.shape_default_bg)
            .into(this)
    }
}

fun ImageView?.loadRound(url: String?) {
    if (this != null && context != null) {
        // Center-crops to fill the view first, then clips the result to a circle.
        Glide.with(context).load(url).placeholder(R.drawable.shape_default_bg)
            .error(R.drawable.shape_default_bg)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    CircleCrop(),
                )
            )
            .into(this)
    }
}


fun ImageView?.loadRoundRect(url: String?) {
    if (this != null && context != null) {
        // The corner radius is 10 dp converted with the system display density rather than the
        // view's context; at density 3.0 it is 30 px.
        Glide.with(context).load(url).placeholder(R.drawable.shape_default_bg)
            .error(R.drawable.shape_default_bg)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(Resources.getSystem().displayMetrics.density.times(10).toInt())
                )
            )
            .into(this)
    }
}

fun ImageView?.loadRoundRect(resId: Int) {
    if (this != null && context != null) {
        Glide.with(context).load(resId).placeholder(R.drawable.shape_default_bg)
            .error(R.drawable.shape_default_bg)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(Resources.getSystem().displayMetrics.density.times(10).toInt())
                )
            )
            .into(this)
    }
}
