/*
 * Wraps image requests so they start only while the host is still usable. Activity paths check
 * isDestroyed on API 17 and above and isFinishing below, then build a request through
 * ImageRequests. Drawable requests get full disk caching from applyDiskCache before display
 * options are layered on and the result is loaded into the view. displayFragmentImage skips null,
 * detached or activity-less fragments.
 */
package app.common

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import androidx.fragment.app.Fragment
import base.image.ImageRequests
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget

object ImageLoader {

    fun loadBitmap(
        activity: Activity,
        url: String?,
        target: SimpleTarget<Bitmap>
    ) {
        // isDestroyed exists only from API 17, so older systems fall back to isFinishing; an
        // unusable activity makes the call return without touching the target.
        val isActivityUnSafe = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            activity.isDestroyed
        } else {
            activity.isFinishing
        }

        if (isActivityUnSafe) {
            return
        }
        ImageRequests
            .with(activity)
            .asBitmap()
            .load(url)
            .into(target)
    }

    /**
     * DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
     */
    fun applyDiskCache(request: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return request.apply(
            RequestOptions().diskCacheStrategy(
                DiskCacheStrategy.ALL
            )
        )
    }

    /**
     * Returns null when the activity is null or gone, so callers must handle a missing request.
     */
    fun loadFromActivity(
        activity: Activity?, url: String?
    ): RequestBuilder<Drawable>? {
        if (activity == null) {
            return null
        }
        val isActivityUnSafe = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            activity.isDestroyed
        } else {
            activity.isFinishing
        }

        if (isActivityUnSafe) {
            return null
        }
        val requestManager = ImageRequests.with(activity)
        val requestBuilder = requestManager.load(url)
        return applyDiskCache(requestBuilder)
    }

    fun loadFromFragment(
        fragment: Fragment?,
        url: String?
    ): RequestBuilder<Drawable> {
        // A null fragment throws here; displayFragmentImage screens out nulls before calling.
        val requestManager = ImageRequests.withFragment(fragment!!)
        val requestBuilder = requestManager.load(url)
        return applyDiskCache(requestBuilder)
    }


    fun displayImage(
        activity: Activity?,
        url: String?,
        imageView: ImageView?,
        isAnimation: Boolean,
        placeholderResId: Int,
        error_img: Int
    ) {
        // Nothing loads without a live activity; once a request is built, imageView must be
        // non-null or the final into call throws.
        activity?.let {
            if (!it.isDestroyed)
                loadFromActivity(it, url)?.let { requestBuilder ->
                    var options = RequestOptions()
                    // Animation is off unless isAnimation is true; placeholderResId shows while
                    // loading and error_img on failure.
                    if (isAnimation.not()) {
                        options = options.dontAnimate()
                    }
                    options = options.placeholder(placeholderResId).error(error_img)
                    requestBuilder.apply(options).into(imageView!!)
                }
        }
    }

    fun displayFragmentImage(
        fragment: Fragment?,
        url: String?,
        imageView: ImageView?,
        isAnimation: Boolean
    ) {
        if (fragment == null || (fragment.isDetached || fragment.activity == null)) {
            return
        }
        var requestBuilder = loadFromFragment(fragment, url)
        if (!isAnimation) {
            requestBuilder = requestBuilder.apply(RequestOptions().dontAnimate())
        }
        requestBuilder.into(imageView!!)
    }
}
