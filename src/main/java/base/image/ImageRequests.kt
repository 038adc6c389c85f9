/*
 * Each function hands its argument straight to Glide.with, so loads started from the returned
 * manager follow that activity, fragment, the view's host or the context; an application context
 * ties them to the app's whole life.
 */
package base.image

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Glide request managers tied to a page's lifecycle. */
object ImageRequests {
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    fun withFragment(fragment: Fragment): RequestManager = Glide.with(fragment)

    fun fromView(view: View): RequestManager = Glide.with(view)

    fun fromContext(context: Context): RequestManager = Glide.with(context)
}
