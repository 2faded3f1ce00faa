/*
 * Property delegates that create view bindings or look up views on first use, for activities,
 * fragments, dialog fragments and view holders. Most wrap Kotlin's lazy with
 * LazyThreadSafetyMode.NONE, so they must be read on the main thread and only after the inflater
 * or view they use exists. The fragment binding delegate instead ties its cache to the fragment's
 * view lifecycle.
 */
package com.lanlatix.user.utils.extensions

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 *  Viewbinding in Activity
 *      Usage
 *           private val binding : ActivityMainBinding by viewBinding(ActivityMainBinding::inflate)
 * */
fun <T : ViewBinding> AppCompatActivity.viewBinding(factory: (LayoutInflater) -> T): Lazy<T> {
    // Inflates from the activity's layoutInflater on first read; the caller still passes
    // binding.root to setContentView.
    return lazy(LazyThreadSafetyMode.NONE) { factory(layoutInflater) }
}

/**
 *  Viewbinding in Fragment
 *      Usage
 *          private val binding by viewBinding(FragmentBlankBinding::bind)
 */
fun <T : ViewBinding> Fragment.viewBinding(factory: (View) -> T): ReadOnlyProperty<Fragment, T> {
    return object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

        private var binding: T? = null
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // Returns the cached binding or binds the fragment's current view; requireView throws
            // if there is no view yet or it has already been destroyed.
            return binding ?: factory(this@viewBinding.requireView()).also { viewBinding ->
                if (this@viewBinding.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    // Reached only while the view lifecycle is not DESTROYED; registering here
                    // lets onDestroy below clear the cache.
                    this@viewBinding.viewLifecycleOwner.lifecycle.addObserver(this)
                    binding = viewBinding
                }
            }
        }

        /**
         * Dropping the binding when the view is destroyed stops the fragment from holding the old
         * view, and the next read binds the new one.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }
}

/**
 *  Viewbinding in DialogFragment
 *      Usage
 *          private val binding by viewBinding(DialogFragmentBlankBinding::inflate)
 */
fun <T : ViewBinding> DialogFragment.viewBinding(factory: (LayoutInflater) -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { factory(layoutInflater) }
}

/**
 *  Viewbinding for viewHolder
 *      Usage
 *          val binding : RecyclerVideoItemSmallBinding = parent.viewBinding(RecyclerVideoItemSmallBinding::inflate)
 */
fun <T : ViewBinding> ViewGroup.viewBinding(
    factory: (LayoutInflater, ViewGroup, Boolean) -> T
): T {

    // attachToParent is false because the RecyclerView attaches the item view itself.
    return factory(LayoutInflater.from(context), this, false)
}

/**
 * Use if you can not inject view in Activity
 *      @InjectView(R.id.xxx) TextView xxx;
 *      ->
 *       private val xxx : TextView by bindView(R.id.xxx)
 */
fun <ViewT : View> Activity.bindView(@IdRes idRes: Int): Lazy<ViewT> {
    // The result is cached after the first lookup, so the first read must come after
    // setContentView.
    return lazy(LazyThreadSafetyMode.NONE) { findViewById<ViewT>(idRes) }
}

/**
 * Use if you can not inject view in Fragment
 *     @InjectView(R.id.lvBottom)  lvBottom : View
 *     ->
 *     private val lvBottom : View by bindView(R.id.lvBottom)
 */
fun <ViewT : View> Fragment.bindView(@IdRes idRes: Int): ReadOnlyProperty<Fragment, ViewT> {
    // FragmentBinder gets this fragment and a lookup that searches its current view by id.
    return FragmentBinder(this) { it.requireView().findViewById(idRes) }
}

/**
 * For RecyclerView.ViewHolder
 *      private val lvBottom : View by bindView(R.id.lvBottom)
 */
fun <T> lazyUnsychronized(initializer: () -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Use if you can not inject view in ViewHolder
 *      private val text  by bindView<TextView>(R.id.textOne)
 *      ->
 *      public RecyclerViewAdpater.ViewHolder(View itemView) {
 *          super(itemView) ;
 *          ButterKnife.bind(this, itemView) ;
 *      }
 */
fun <ViewT : View> RecyclerView.ViewHolder.bindView(@IdRes idRes: Int): Lazy<ViewT> {
    // Searches itemView once and reuses the result for this holder.
    return lazyUnsychronized { itemView.findViewById<ViewT>(idRes) }
}

/**
 * The delegate behind Fragment.bindView: the view is looked up once per fragment view and cached
 * until that view is destroyed, so a recreated view is looked up again.
 */
class FragmentBinder<ViewT : View>(
    private val fragment: Fragment,
    private val lookup: (Fragment) -> ViewT
) : ReadOnlyProperty<Fragment, ViewT>, DefaultLifecycleObserver {

    private var view: ViewT? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): ViewT =
        view ?: lookup(fragment).also {
            view = it
            fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        }

    override fun onDestroy(owner: LifecycleOwner) {
        view = null
    }
}
