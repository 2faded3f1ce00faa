/*
 * Helpers for Views: swapping two views or cycling a list of views with slides, showing and hiding
 * with fades, scales and slides, growing or shrinking height, turning matches of a phrase into
 * tappable links, letting an EditText scroll inside a scrolling parent, throttling clicks, and
 * data-binding adapters for pin markers. Most helpers set visibility from animation listeners or
 * end actions, so the final state comes from those callbacks, not from the animation's fill.
 * Paired calls depend on each other's end state: startAnimationScale runs animateZoomOutUp, whose
 * end hides the view, and only then animateZoomInDown.
 */
package com.lanlatix.user.utils.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.SystemClock
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ArrowKeyMovementMethod
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.lanlatix.user.R
import com.lanlatix.user.widgets.NumericKeyBoardTransformationMethod
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Whichever of this and view2 is visible slides out to the right while the other slides in from
 * the left, both by the outgoing view's width. With a width of 300, the incoming view moves from
 * -300 to 0 and the outgoing one from 0 to 300. If neither is visible, this is shown and view2 is
 * treated as outgoing. A view that has not been laid out has width 0, so the swap then happens
 * without motion.
 */
fun View.switchByAnimationSlideRightLeft(view2: View, durationDefault: Long = 500L) {
    val viewWillShow: View = if (this.isVisible) view2 else this
    val viewWillHide: View = if (this.isVisible) this else view2

    val distance = viewWillHide.width.toFloat()
    val slideInLeft = TranslateAnimation(-distance, 0f, 0f, 0f).apply {
        duration = durationDefault
        // With fillAfter false the view goes back to its laid-out position when the slide ends, so
        // what stays on screen depends only on the visibility set in the listeners.
        fillAfter = false
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                viewWillShow.isVisible = true
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }
    val slideOutRight = TranslateAnimation(0f, distance, 0f, 0f).apply {
        duration = durationDefault
        fillAfter = false
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                viewWillHide.isVisible = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                // GONE rather than INVISIBLE, so the outgoing view stops taking layout space once
                // it has slid away.
                viewWillHide.isGone = true
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }
    viewWillShow.startAnimation(slideInLeft)
    viewWillHide.startAnimation(slideOutRight)
}

/**
 * Mirror of switchByAnimationSlideRightLeft. With a width of 300, the incoming view moves from 300
 * to 0 and the outgoing one from 0 to -300, so both travel leftward.
 */
fun View.switchByAnimationSlideLeftRight(view2: View, durationDefault: Long = 500L) {
    val viewWillShow: View = if (this.isVisible) view2 else this
    val viewWillHide: View = if (this.isVisible) this else view2

    val distance = viewWillHide.width.toFloat()
    val slideInLeft = TranslateAnimation(distance, 0f, 0f, 0f).apply {
        duration = durationDefault
        fillAfter = false
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                viewWillShow.isVisible = true
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }
    val slideOutRight = TranslateAnimation(0f, -distance, 0f, 0f).apply {
        duration = durationDefault
        fillAfter = false
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                viewWillHide.isVisible = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewWillHide.isGone = true
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }
    viewWillShow.startAnimation(slideInLeft)
    viewWillHide.startAnimation(slideOutRight)
}

/**
 * Vertical version of the swap, using the outgoing view's height. With a height of 200, the
 * incoming view rises from 200 below to 0 and the outgoing one moves from 0 up to -200.
 */
fun View.switchByAnimationSlideUp(view2: View, durationDefault: Long = 500L) {
    val viewWillShow: View = if (this.isVisible) view2 else this
    val viewWillHide: View = if (this.isVisible) this else view2

    val distance = viewWillHide.height.toFloat()
    val slideInTop = TranslateAnimation(0f, 0f, distance, 0f).apply {
        duration = durationDefault
        fillAfter = false
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                viewWillShow.isVisible = true
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }
    val slideOutBottom = TranslateAnimation(0f, 0f, 0f, -distance).apply {
        duration = durationDefault
        fillAfter = false
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                viewWillHide.isVisible = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewWillHide.isGone = true
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }
    viewWillShow.startAnimation(slideInTop)
    viewWillHide.startAnimation(slideOutBottom)
}

/**
 * Runs one swap per index, 4 seconds apart, on the main thread. Each step slides views[index] up
 * and out and slides the next view in, wrapping at the end. With A, B, C the steps are A→B, B→C,
 * C→A; the coroutine finishes after the last delay and does not repeat. An empty list does
 * nothing. Cancelling the scope stops the cycle at the current delay.
 */
fun animateViewsInOrder(coroutineScope: CoroutineScope, views: List<View>, durationDefault: Long = 500L) {
    coroutineScope.launch(Dispatchers.Main) {
        views.forEachIndexed { index, _ ->
            val viewWillShow: View? = if (index + 1 < views.size) views[index + 1] else views[0]
            val otherViews = views.filterIndexed { i, _ -> i != index }
            val viewWillHide: View? = views[index]
            // Distance is the incoming view's height. If that view has never been laid out it is
            // 0, and the step becomes a visibility change with no motion.
            val distance = viewWillShow?.height?.toFloat() ?: 0f
            val slideInTop = TranslateAnimation(0f, 0f, distance, 0f)
                .apply {
                    duration = durationDefault
                    fillAfter = false
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            viewWillShow?.isVisible = true
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                }
            val slideOutBottom = TranslateAnimation(0f, 0f, 0f, -distance)
                .apply {
                    duration = durationDefault
                    fillAfter = false
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            viewWillHide?.isVisible = true
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // Only the incoming view stays on screen
                            views.forEach { if (it != viewWillShow) it.isGone = true }
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                }
            viewWillShow?.startAnimation(slideInTop)
            viewWillHide?.startAnimation(slideOutBottom)
            // Suspends instead of blocking, so the main thread stays free between steps and
            // cancellation can take effect here.
            delay(4000)
        }
    }
}

/**
 * Walks the wrapper chain through baseContext until an Activity is found. A chain that ends in a
 * context that is not a wrapper, such as the base context behind an application, returns null.
 */
fun View.getActivity(): Activity? {
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * id is a color resource, resolved against this view's context and theme.
 */
fun TextView.setTextColorRes(id: Int) {
    setTextColor(ContextCompat.getColor(this.context, id))
}

fun View.setBackgroundColorRes(id: Int) {
    setBackgroundColor(ContextCompat.getColor(this.context, id))
}

/**
 * Does nothing when textContent or urlLink is null or empty. When a span can be built, the text is
 * replaced and each match of urlText becomes tappable. Otherwise the text is left as it was and a
 * tap anywhere on the view passes the link and title to openUrl.
 */
fun TextView.setUrl(textContent: String?, urlLink: String?, urlText: String?, urlTitle : String? = null, highlightColor: String? = null) {
    if (textContent.isNullOrEmpty() || urlLink.isNullOrEmpty())
        return
    // Only a null urlTitle falls back to urlText; an empty urlTitle is kept as it is.
    val title = urlTitle?.let {
        urlTitle
    } ?: run {
        urlText
    }

    getUrlSpannable(context, textContent, urlLink, urlText, title, highlightColor)
        ?.let {
            text = it
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
        }
        ?: run {
            setOnClickListener {
                context?.let {
                    urlLink.openUrl(it, title)
                }
            }
        }
}

/**
 * Shows the link in the app's web view screen under the title. The screen is named by class name
 * as it is built on top of these extensions.
 */
private fun String.openUrl(context: Context, title: String?) {
    context.startActivity(
        Intent().setClassName(context, "com.lanlatix.user.activity.WebViewActivity")
            .putExtra("TITLE", title)
            .putExtra("LINK", this)
    )
    (context as? Activity)?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
}

/**
 * Returns null when urlText is null or empty, or does not occur in textContent. Every occurrence
 * gets both a click span and a color span. For "Read terms and terms" with urlText "terms", the
 * spans cover [5,10) and [15,20).
 */
private fun getUrlSpannable(
    context: Context?,
    textContent: String,
    urlLink: String,
    urlText: String?,
    urlTitle: String?,
    highlightColor: String?
): SpannableString? {

    if (urlText.isNullOrEmpty() || !textContent.contains(urlText)){
        return null
    }
    val indexList = mutableListOf<Int>().apply {
        // Each search resumes one character after the last match, so overlapping matches are found
        // too: "aa" in "aaa" gives 0 and 1.
        var index = textContent.indexOf(urlText)
        while (index != -1) {
            add(index)
            index = textContent.indexOf(urlText, index + 1)
        }
    }

    // null marks "no usable color" for both a missing value and one that Color.parseColor rejects.
    val parsedColor: Int? = if (highlightColor.isNullOrEmpty()) null else try {
        Color.parseColor(highlightColor)
    } catch (e: IllegalArgumentException) {
        null
    }
    var color: Int = parsedColor ?: -1
    // Falls back to R.color.cl_hyperlink; without a context the value stays -1.
    if (parsedColor == null) {
        color = context?.let {
            ContextCompat.getColor(context, R.color.cl_hyperlink)
        } ?: run {
            -1
        }
    }

    val spanText = SpannableString(textContent)
    indexList.forEach { index ->
        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The span captures the context passed in, and a tap does nothing when that
                // context was null.
                context?.let {
                    urlLink.openUrl(context, urlTitle)
                }
            }
        }, index, index + urlText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of a match is not colored or
        // clickable.
        spanText.setSpan(
            ForegroundColorSpan(
                color
            ), index, index + urlText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spanText
}

/**
 * On every touch the cursor moves to the end, and the parent is asked not to intercept, so drags
 * scroll the EditText's own content. The request goes up the parent chain and is lifted on
 * ACTION_UP. Returning false leaves the EditText's normal touch handling in place.
 */
fun EditText.enableScrollInsideAnotherScroll() {
    this.movementMethod = ArrowKeyMovementMethod()
    this.setOnTouchListener { view, motionEvent ->
        this.setSelection(this.text?.length ?: 0)
        view.parent.requestDisallowInterceptTouchEvent(true)
        // ACTION_MASK strips the pointer-index bits, so an up event is recognised whichever
        // pointer it carries.
        if ((motionEvent.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        false
    }
}

/**
 * Same as enableScrollInsideAnotherScroll, but only while the field has focus. Touches on an
 * unfocused field let the parent intercept, so a drag over it scrolls the outer container.
 */
fun EditText.enableScrollWhenHasFocus() {
    this.movementMethod = ArrowKeyMovementMethod()
    this.setOnTouchListener { view, motionEvent ->
        if (this.hasFocus()) {
            this.setSelection(this.text?.length ?: 0)
            view.parent.requestDisallowInterceptTouchEvent(true)
            if ((motionEvent.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        } else {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        false
    }
}

/**
 * Passes the first click in each window and drops the rest until the window ends; the default
 * window is 1000 ms.
 */
fun View.clicksWithThrottleFirst(skipDuration: Long = 1000L, timeUnit: TimeUnit = TimeUnit.MILLISECONDS): Observable<Unit> {
    return clicks()
        .throttleFirst(skipDuration, timeUnit)
}


/**
 * The numeric password variation gives a digit keypad. The transformation method is set after
 * inputType because setting a password inputType installs its own.
 */
fun EditText.setInputTypeOnlyNumber() {
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    transformationMethod = NumericKeyBoardTransformationMethod()

    // The style is applied again after inputType, which can change the typeface for password
    // variations. Below API 23 only the overload that takes a Context exists.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        setTextAppearance(context, R.style.BaseFontEditText)
    } else {
        setTextAppearance(R.style.BaseFontEditText)
    }
}

/**
 * Binding adapter: position 0 gets the blue circle, and every other position the yellow one.
 */
@BindingAdapter("pinLocationIcon")
fun ImageView.setPinLocationIcon(position: Int) {
    when (position) {
        0 -> setImageResource(R.drawable.cirle_shape_blue)
        1 -> {
            setImageResource(R.drawable.cirle_shape_yellow)
        }
        else -> {
            setImageResource(R.drawable.cirle_shape_yellow)
        }
    }
}

/**
 * Position 0 shows pin_from in white and 1 shows pin_to in black. Any other position shows the
 * number itself in black, so 2 shows "2".
 */
@BindingAdapter("pinLocationText")
fun TextView.setPinLocationText(position: Int) {
    when (position) {
        0 -> {
            this.text = context.resources.getString(R.string.pin_from)
            this.setTextColor(ContextCompat.getColor(context, R.color.cl_white))
        }
        1 -> {
            this.text = context.resources.getString(R.string.pin_to)
            this.setTextColor(ContextCompat.getColor(context, R.color.cl_black))
        }
        else -> {
            this.text = position.toString()
            this.setTextColor(ContextCompat.getColor(context, R.color.cl_black))
        }
    }
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * For each property, the later target call replaces the earlier one, so it animates from its
 * current value to 1. The caller must set alpha or scale to 0 first, or nothing visibly changes.
 * Visibility turns VISIBLE only when the animation starts. With both flags false it just waits for
 * duration before calling onEnd.
 */
fun View.showWithAnimation(
    alpha: Boolean = false,
    scale: Boolean = false,
    duration: Long = 500L,
    onEnd: (() -> Unit)? = {}
) {
    val animator = this.animate()
    if (alpha)
        animator.alphaBy(0f).alpha(1f)
    if (scale) {
        animator.scaleXBy(0f).scaleX(1f)
        animator.scaleYBy(0f).scaleY(1f)
    }
    animator.withStartAction {
        this.visibility = View.VISIBLE
    }
        .setDuration(duration)
        .withEndAction {
            onEnd?.invoke()
        }
        .start()
}

/**
 * Animates alpha and/or scale to 0, then sets GONE and calls onEnd. The view keeps alpha 0 or
 * scale 0 afterwards, so a plain show() leaves it unseen; showWithAnimation with the same flags
 * brings it back.
 */
fun View.hideWithAnimation(
    alpha: Boolean = false,
    scale: Boolean = false,
    duration: Long = 500L,
    onEnd: (() -> Unit)? = {}
) {
    val animator = this.animate()
    if (alpha) {
        animator.alphaBy(1f).alpha(0f)
    }
    if (scale) {
        animator.scaleXBy(1f).scaleX(0f)
        animator.scaleYBy(1f).scaleY(0f)
    }
    animator.withEndAction {
        this.visibility = View.GONE
        onEnd?.invoke()
    }
        .setDuration(duration)
        .start()
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.setVisible(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.setInvisible(isInvisible: Boolean) {
    this.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

/**
 * lastClickTime belongs to this one listener and starts at 0, so the first click always runs. It
 * is stamped after action returns, so the window counts from the end of the action. With 1500 ms,
 * clicks at 10000, 11000 and 11600 ms run, are dropped, and run.
 */
fun View.clickWithThrottle(debounceTime: Long = 1500L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * fillAfter keeps the final rotation after the animation ends. A null duration keeps the one
 * defined in the XML resource.
 */
fun ImageView.rotateClockWise(duration: Long? = null) {
    val anim = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise)
    anim.let {
        it.fillAfter = true
        duration?.also { duration -> it.duration = duration }
    }
    startAnimation(anim)
}

fun ImageView.rotateAntiClockWise(duration: Long? = null) {
    val anim = AnimationUtils.loadAnimation(context, R.anim.rotate_anticlockwise)
    anim.let {
        it.fillAfter = true
        duration?.also { duration -> it.duration = duration }
    }
    startAnimation(anim)
}

/**
 * Measures at the parent's exact width with unbounded height to get the natural height, then grows
 * from 1 px. With a target of 200, the height is 100 at the halfway point. The final frame
 * switches to WRAP_CONTENT so later content changes still resize the view. The parent must be a
 * View.
 */
fun View.expand() {
    val matchParentMeasureSpec =
        View.MeasureSpec.makeMeasureSpec((this.parent as View).width, View.MeasureSpec.EXACTLY)
    val wrapContentMeasureSpec =
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    this.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
    val targetHeight = this.measuredHeight

    this.layoutParams.height = 1
    this.visibility = View.VISIBLE
    val animation = object : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            this@expand.layoutParams.height =
                if (interpolatedTime == 1f)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (targetHeight * interpolatedTime).toInt()
            this@expand.requestLayout()
        }

        // Returning true tells the framework that the animation changes the view's bounds.
        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    animation.duration = 500
    animation.fillAfter = true
    this.startAnimation(animation)
}

/**
 * Starts from the last measured height and shrinks linearly. With 200, the height is 150 at a
 * quarter of the way. The final frame sets GONE and leaves the layout height at its last value;
 * expand resets it before growing.
 */
fun View.collapse() {
    val initialHeight = this.measuredHeight

    val animation = object : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            if (interpolatedTime == 1f) {
                this@collapse.visibility = View.GONE
            } else {
                this@collapse.layoutParams.height =
                    initialHeight - (initialHeight * interpolatedTime).toInt()
                this@collapse.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    animation.duration = 500
    animation.fillAfter = true
    this.startAnimation(animation)
}

/**
 * Animates both axes to f after the delay. setListener replaces any listener already on this
 * view's property animator.
 */
fun View.scale(
    duration: Long,
    f: Float,
    delay: Long = 0,
    onEnd : (() -> Unit)? = null
) {
    this.animate()
        .setDuration(duration)
        .setStartDelay(delay)
        .scaleX(f).scaleY(f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })

}

/**
 * Returns null and never runs block when no lifecycle owner is found in the view tree. Otherwise
 * block runs after the delay unless the lifecycle is destroyed first, which cancels the coroutine.
 * The returned Job can also cancel it.
 */
fun View.delayOnLifecycle(
    durationInMillis: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
): Job? {

    return findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch(dispatcher) {
        delay(durationInMillis)
        block()
    }
}

/**
 * Distance is the view's window position plus its size, so the view leaves or enters fully
 * off-screen. For hiding right/down and showing left/up, the screen size replaces the position. At
 * x=100 with width 200, hiding left moves 0→-300. On a 1080-px-wide screen, hiding right moves
 * 0→1280, and showing left starts at 1280 and slides in from the right.
 */
fun View.slideAnimation(
    direction: SlideDirection,
    type: SlideType,
    duration: Long = 500L,
    onEnd: (() -> Unit)? = null
) {
    val location = IntArray(2)
    this.getLocationInWindow(location)

    if ((type == SlideType.HIDE && (direction == SlideDirection.RIGHT || direction == SlideDirection.DOWN))
        || (type == SlideType.SHOW && (direction == SlideDirection.LEFT || direction == SlideDirection.UP))
    ) {
        val displaymetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displaymetrics
        )
        val width = displaymetrics.widthPixels
        val height = displaymetrics.heightPixels

        location[0] = width
        location[1] = height
    }

    val height = (location[1] + this.height).toFloat()
    val width = (location[0] + this.width).toFloat()

    var fromX = 0f
    var toX = 0f
    var fromY = 0f
    var toY = 0f

    when (direction) {
        SlideDirection.UP -> {
            fromY =   if(type == SlideType.HIDE) 0f else height
            toY = if(type == SlideType.HIDE) height*-1 else 0f
        }
        SlideDirection.DOWN -> {
            fromY =  if(type == SlideType.HIDE) 0f else height*-1
            toY  = if(type == SlideType.HIDE) height*1 else 0f
        }
        SlideDirection.LEFT -> {
            fromX =   if(type == SlideType.HIDE) 0f else width*1
            toX = if(type == SlideType.HIDE) width*-1 else 0f
        }
        SlideDirection.RIGHT -> {
            fromX =  if(type == SlideType.HIDE) 0f else width*-1
            toX  = if(type == SlideType.HIDE) width*1 else 0f
        }
    }

    val anim = TranslateAnimation(
        fromX,
        toX,
        fromY,
        toY
    )
    anim.duration = duration
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {
            this@slideAnimation.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(p0: Animation?) {
            // Hiding ends as INVISIBLE, so the view keeps its layout space, unlike
            // hideWithAnimation.
            if (type == SlideType.HIDE) this@slideAnimation.visibility = View.INVISIBLE
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(p0: Animation?) {}

    })
    this.startAnimation(anim)
}

/*
  Zoom out, then zoom back in
 */
fun View.startAnimationScale(
    onBetween: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    // animateZoomOutUp ends by hiding the view, so the visibility check in animateZoomInDown
    // passes and the zoom-in animates from the alpha and scale of 0 left behind.
    animateZoomOutUp({
        onBetween?.invoke()
        animateZoomInDown(onAnimationEnd = { onEnd?.invoke() })
    })

}

/**
 * An already visible view is not animated; the callback runs at once. The pivot is the top centre,
 * so the view grows downward from its top edge. Width is read now and is 0 before layout.
 */
fun View.animateZoomInDown(onAnimationEnd: (() -> Unit)? = {}) {
    if (isVisible) {
        onAnimationEnd?.invoke()
        return
    }
    this.pivotX = (this.width / 2).toFloat()
    this.pivotY = 0f
    this.animate()
        .withStartAction {
            visibility = View.VISIBLE
        }
        .withEndAction {
            onAnimationEnd?.invoke()
        }
        .scaleXBy(0f).scaleX(1f)
        .scaleYBy(0f).scaleY(1f)
        .alphaBy(0f).alpha(1f)
        .setDuration(500L)
        .start()
}

/**
 * Shrinks and fades toward the top centre, then sets GONE and runs the callback.
 */
fun View.animateZoomOutUp(onAnimationEnd: (() -> Unit)? = {}) {
    this.pivotX = (this.width / 2).toFloat()
    this.pivotY = 0f
    this.animate()
        .scaleXBy(1f).scaleX(0f)
        .scaleYBy(1f).scaleY(0f)
        .alphaBy(1f).alpha(0f)
        .withEndAction {
            this.hide()
            onAnimationEnd?.invoke()
        }
        .setDuration(500L)
        .start()
}

/**
 * The view starts at translationY -(top + height), just above its parent's top edge, and slides
 * down to 0. With top 50 and height 100 it starts at -150. A separate animator with the same
 * duration reports values from 0 to that distance through update.
 */
fun View.slideInDown(
    duration: Long = 1500L,
    update: (Float) -> Unit = {}
) {
    val fromY = 0f
    val toY = (this.top + this.height).toFloat()
    val animator = ValueAnimator.ofFloat(fromY, toY).apply {
        this.duration = duration
        addUpdateListener {
            update.invoke(it.animatedValue as Float)
        }
    }

    translationY = -toY
    this.animate()
        .translationYBy(-toY).translationY(0f)
        .withStartAction {
            this.visibility = View.VISIBLE
        }
        .setDuration(duration)
        .start()
    animator.start()
}

/**
 * Loads an XML animation, forwards start and end to the callbacks, and skips any that are null.
 */
fun View.startAnimation(
    animationId: Int,
    onStart: (() -> Unit)? = {},
    onEnd: (() -> Unit)? = {}
) {
    AnimationUtils.loadAnimation(this.context, animationId).also {
        it.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                onEnd?.invoke()
            }

            override fun onAnimationStart(p0: Animation?) {
                onStart?.invoke()
            }

        }
        )
    }.also { this.startAnimation(it) }
}

/**
 * Scrolls by the last child's bottom plus paddingBottom minus (scrollY + height). With bottom
 * 2000, padding 0, scrollY 500 and height 800, it scrolls down by 700. It needs at least one
 * child.
 */
fun NestedScrollView.scrollToBottom() {
    smoothScrollBy(
        0, getChildAt(childCount - 1).bottom +
                paddingBottom - (scrollY + height)
    )
}

/** Where slideAnimation moves the view to (HIDE) or in from (SHOW). */
enum class SlideDirection { UP, DOWN, LEFT, RIGHT }

enum class SlideType { SHOW, HIDE }
