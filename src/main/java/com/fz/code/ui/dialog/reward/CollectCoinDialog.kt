/*
 * Plays a coin-collection animation in a full-screen, transparent, undimmed dialog. On its first
 * start it drops 21 coins from a start point, one about every 50ms, each flying a random arc.
 * 600ms after the last drop it sends the coins, one every 30ms, to an end point while shrinking
 * them. Each coin is removed when it arrives, and the dialog dismisses itself after the last one.
 * The callback hears "start", "collect" and "end", and onDestroyView stops both timers and the
 * pending delayed post.
 */
package com.fz.code.ui.dialog.reward

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.fz.code.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.random.Random

class CollectCoinDialog : DialogFragment() {

    /**
     * displayMetrics comes from the system resources, so coin sizes and offsets use the device
     * density and screen, not the host's configuration.
     */
    companion object {
        private val displayMetrics by lazy {
            Resources.getSystem().displayMetrics
        }

        /**
         * Coin edge in pixels, e.g. 24 × 3.0 = 72px on a density-3 screen.
         */
        private val coinSize = 24 * displayMetrics.density

        /**
         * Rect centres become top-left coin positions, e.g. centreX 500 at density 3 gives startX
         * 500 − 36 = 464; a null rect leaves its keys unset so onCreate's defaults apply.
         */
        fun newInstance(start: Rect? = null, end: Rect? = null): CollectCoinDialog {
            return CollectCoinDialog().also {
                it.arguments = Bundle().apply {
                    start?.let {
                        putFloat("startX", it.centerX() - coinSize / 2)
                        putFloat("startY", it.centerY() - coinSize / 2)
                    }

                    end?.let {
                        putFloat("endX", it.centerX() - coinSize / 2)
                        putFloat("endY", it.centerY() - coinSize / 2)
                    }
                }
            }
        }
    }

    private lateinit var root: FrameLayout

    /**
     * Disposables for the drop and collect timers, kept so the timers can stop themselves and be
     * stopped in onDestroyView.
     */
    private var tickDrop: Disposable? = null
    private var tickCollect: Disposable? = null

    /**
     * Guards against replaying the animation when onStart runs again, e.g. after returning from
     * the background.
     */
    private var started = false
    private val handler = Handler(Looper.getMainLooper())

    var callback: ((phase: String) -> Unit)? = null

    private val startLocation = FloatArray(2)
    private val endLocation = FloatArray(2)
    private val tempLocation = FloatArray(2)

    /**
     * Every dropped coin in drop order; collectCoins uses the list index as the tick number.
     */
    private val allCoin = arrayListOf<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing start key falls back to the screen centre; the elvis branch covers a null
        // arguments bundle.
        startLocation[0] = arguments?.getFloat("startX", displayMetrics.widthPixels / 2f)
                ?: displayMetrics.widthPixels / 2f
        startLocation[1] = arguments?.getFloat("startY", displayMetrics.heightPixels / 2f)
                ?: displayMetrics.heightPixels / 2f

        // Without an end rect the coins fly to the top-left corner, 0,0.
        endLocation[0] = arguments?.getFloat("endX", 0f) ?: 0f
        endLocation[1] = arguments?.getFloat("endY", 0f) ?: 0f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Coins are placed only through translation, so this bare FrameLayout needs no layout
        // resource.
        root = FrameLayout(context!!).also {
            it.fitsSystemWindows = true
        }

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Stretches the dialog window to the display width with a transparent background and no
        // dim, so the coins appear to float over the host screen.
        val window = dialog?.window
        val wlp = window?.attributes
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = wlp

        val dm = DisplayMetrics()
        val manager = activity!!.windowManager
        manager.defaultDisplay.getMetrics(dm)
        window!!.setLayout(dm.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onDestroyView() {
        tickDrop?.dispose()
        tickCollect?.dispose()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        if (started) return
        started = true

        // The two posts run in order on the root's queue, so both points move up 24dp (72px at
        // density 3) before the first coin is created.
        root.post {
            startLocation[1] -= 24 * displayMetrics.density
            endLocation[1] -= 24 * displayMetrics.density
        }

        root.post {
            Observable
                    .interval(0, 50, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        // Ticks 0 to 20 pass, giving 21 coins about 50ms apart. Tick 21 stops
                        // dropping, then waits 600ms, one flight duration, so the last coin lands
                        // before collection starts. The handler is bound to the main looper.
                        if (it > 20) {
                            tickDrop?.dispose()

                            handler.postDelayed({
                                collectCoins()
                                callback?.invoke("collect")
                            }, 600)

                            return@filter false
                        }

                        return@filter true
                    }
                    .subscribe({
                        // Each passing tick adds a new coin at the start point, records it for
                        // collection and launches its arc.
                        val coin = createCoinView()
                        allCoin.add(coin)
                        animateCoin(coin)
                    }, { error ->

                    }, {

                    }, {
                        // The disposable is stored on subscribe so the filter can cancel the drop
                        // timer at tick 21; "start" fires at the same moment.
                        tickDrop = it
                        callback?.invoke("start")
                    })
        }
    }

    private fun createCoinView(): View {
        val image = ImageView(context)
        image.layoutParams = FrameLayout.LayoutParams(coinSize.toInt(), coinSize.toInt())
        image.setImageResource(R.mipmap.icon_balance_tip)
        image.translationX = startLocation[0]
        image.translationY = startLocation[1]

        root.addView(image)

        return image
    }

    private fun animateCoin(coin: View) {
        val startPoint = startLocation

        val density = displayMetrics.density

        // One random source per coin drives both the landing offset and the arc height.
        val random = Random(System.currentTimeMillis())

        val controlPoint = random.let {
            // nextInt excludes its upper bound: at density 2 the landing point is −200 to 199px
            // sideways and −80 to 159px below the start.
            val lr = it.nextInt((-100 * density).toInt(), (100 * density).toInt())
            val tb = it.nextInt((-40 * density).toInt(), (80 * density).toInt())
            floatArrayOf(startPoint[0] + lr, startPoint[1] + tb)
        }

        val middlePoint = random.let {
            val x = (controlPoint[0] + startPoint[0]) / 2
            // The bend point sits halfway across and 100–160dp above the start, which makes the
            // path rise before it falls.
            val y = startPoint[1] - it.nextInt((100 * density).toInt(), (160 * density).toInt())
            floatArrayOf(x, y)
        }

        // Quadratic curve from the start point, bending upwards, to a random landing point
        val path = Path().apply {
            moveTo(startPoint[0], startPoint[1])
            // controlPoint is used as the curve's end and middlePoint as its bend.
            quadTo(middlePoint[0], middlePoint[1], controlPoint[0], controlPoint[1])
        }

        val measure = PathMeasure(path, false)
        // The animator runs over the path's length, and getPosTan turns each distance into an x, y
        // position on the curve.
        val animator = ValueAnimator.ofFloat(0f, measure.length)
        animator.duration = 600
        animator.repeatCount = 0

        // The custom curve reaches full distance at 80% of the 600ms, i.e. 480ms. The closing
        // quad, y = 1 − 0.2t(1 − t), then dips to 0.95 and returns to 1, giving a small bounce.
        if (Build.VERSION.SDK_INT >= 21) {
            animator.interpolator = PathInterpolator(Path().apply {
                moveTo(0f, 0f)

                floatArrayOf(0.32f, 0.4f).let {
                    val p2 = it
                    floatArrayOf(0.52f, 0.4f).let {
                        val p3 = it
                        cubicTo(p2[0], p2[1], p3[0], p3[1], 0.8f, 1.0f)
                    }
                }

                floatArrayOf(0.95f, 0.9f).let {
                    quadTo(it[0], it[1], 1.0f, 1.0f)
                }
            })
        } else {
            animator.interpolator = DecelerateInterpolator()
        }

        // tempLocation is shared by all coins, which is safe because every update listener runs on
        // the main thread.
        animator.addUpdateListener {
            measure.getPosTan(it.animatedValue as Float, tempLocation, null)
            coin.translationX = tempLocation[0]
            coin.translationY = tempLocation[1]
        }

        animator.start()
    }

    private fun collectCoins() {
        // Ticks from 0 to allCoin.size − 1 each send one coin; the next tick stops the timer and
        // reports "end" while the last coin is still flying.
        tickCollect = Observable
                .interval(0, 30, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    if (it > allCoin.size - 1) {
                        tickCollect?.dispose()
                        callback?.invoke("end")
                        return@filter false
                    }

                    return@filter true
                }
                .map { it.toInt() }
                .subscribe({ index ->
                    val coin = allCoin[index]

                    // x and y are the view's left and top plus its translation, i.e. where the
                    // coin landed after its drop animation.
                    val x = coin.x
                    val y = coin.y

                    val translateX = ObjectAnimator.ofFloat(coin, "translationX", x, endLocation[0])
                    val translateY = ObjectAnimator.ofFloat(coin, "translationY", y, endLocation[1])

                    // Coins shrink to 70% as they travel for 400ms.
                    val scaleX = ObjectAnimator.ofFloat(coin, "scaleX", 1f, 0.7f)
                    val scaleY = ObjectAnimator.ofFloat(coin, "scaleY", 1f, 0.7f)

                    val animation = AnimatorSet()
                    animation.playTogether(translateX, translateY, scaleX, scaleY)
                    animation.duration = 400
                    animation.interpolator = LinearInterpolator()
                    animation.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            root.removeView(coin)
                            // All flights last 400ms and start in index order, so the coin with
                            // the last index finishes last. The isAdded check keeps a detached
                            // fragment from being dismissed.
                            if (index == allCoin.size - 1 && isAdded) {
                                dismissAllowingStateLoss()
                            }
                        }
                    })
                    animation.start()
                }, { error ->
                    error
                }, {

                })
    }

}
