/*
 * Base for ViewBinding pages that runs a fixed lifecycle sequence. Attach stores the host
 * activity, onCreate reports entry and calls initView, onCreateView builds a fresh binding and
 * disposable set, and onViewCreated registers the back callback, runs initViews then initData, and
 * starts the suspend loaders once the fragment is started. onDestroyView disposes subscriptions,
 * cancels both loader jobs and drops the cached state binder. Visibility hooks fire on hide and
 * show changes, and on resume and pause when PageRouter reports this page as current.
 */
package app.page

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.report.HitReporter
import base.page.PageRouter
import base.util.ViewBinder
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import logging.Logger

/**
 *  页面基类
 */
abstract class BasePageFragment<T : ViewBinding> : Fragment() {

    /**
     * Created anew in each onCreateView; because it is lateinit, reading it before the first view
     * exists throws.
     */
    private lateinit var disposable: CompositeDisposable
    private var viewBinding: T? = null
    val logTag = "【${this::class.java.simpleName}】=%s"

    var loadJob: Job? = null
    var resumeJob: Job? = null

    abstract fun getPageName(): String
    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): T

    open fun isReportEnabled(): Boolean = true
    abstract fun getPageId(): Int

    open fun onBackPressed() {}

    open suspend fun loadHeader() {}
    open suspend fun prepareData() {}
    open suspend fun refreshContent() {}

    fun reportEnter() {
        HitReporter.reportPageEnter(getPageName())
    }

    /**
     * 初始化View
     */
    open fun initView() {}

    /**
     * 初始化视图
     */
    abstract fun initViews(view: View, savedInstanceState: Bundle?)

    /**
     * 标题
     */
    open fun getPageTitle(): String? = ""

    open fun getPageType(): Int = 0

    open fun onPageShown() = onPageResume()
    open fun onPageHidden() = onPagePause()

    /**
     * 页面可见
     */
    open fun onPageResume() {}

    /**
     * 页面不可见
     */
    open fun onPagePause() {}

    /**
     * One callback per fragment. It is re-registered with each view lifecycle, so it is removed
     * when the view is destroyed. It takes the back press and calls onBackPressed instead of the
     * default back navigation.
     */
    val backCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
    }
    lateinit var mActivity: Activity

    /**
     * 绑定Activity
     */
    open fun attachActivity(mContext: Context) {
        mActivity = mContext as Activity
    }

    /**
     * Valid only after onCreateView has run; before that the assertion throws.
     */
    val binding: T get() = viewBinding!!
    val mBinding get() = binding
    val hostActivity get() = mActivity
    val mContext: Context get() = mActivity
    fun getPageContext(): Context = mActivity
    val rootView: View get() = binding.root
    fun uiPoster() = requireView()
    fun navId() = getPageId()
    open fun getTargetTabIndex() = -1
    open fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both overloads can be called for one attach, so the version checks let only one of them
        // run attachActivity; mActivity, mContext and getPageContext throw until it has run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            attachActivity(context)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachActivity(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isReportEnabled()) {
            HitReporter.reportPageEnter(getPageName())
        }
        // initView runs before any view exists, so overrides must not touch binding.
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        disposable = CompositeDisposable()
        viewBinding = null
        viewBinding = createBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(logTag)
        backCallback.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )
        initViews(view, savedInstanceState)
        initData()
        // lifecycleScope follows the fragment, not its view, so these jobs are cancelled by hand
        // in onDestroyView. loadHeader finishes before refreshContent starts, while prepareData
        // runs in a separate job alongside them.
        loadJob = lifecycleScope.launchWhenStarted {
            loadHeader()
            refreshContent()
        }
        resumeJob = lifecycleScope.launchWhenStarted {
            prepareData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes everything added through getDisposable for this view; the next onCreateView
        // supplies a new set.
        getDisposable().dispose()
        getDisposable().clear()
        loadJob?.cancel()
        resumeJob?.cancel()
        binder = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存页面状态
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide reuse the resume and pause hooks by default, so a page can get
        // onPageResume from both onResume and onHiddenChanged.
        if (hidden) {
            onPageHidden()
        } else {
            onPageShown()
        }
    }

    override fun onPause() {
        super.onPause()
        val page = PageRouter.currentPageId(this)
        // Only the page that PageRouter reports as current gets the callback, so pages that are
        // attached but not current stay quiet.
        if (page == getPageId()) {
            onPagePause()
        }
    }

    override fun onResume() {
        super.onResume()
        val page = PageRouter.currentPageId(this)
        if (page == getPageId()) {
            onPageResume()
        }
    }

    fun getDisposable() = disposable

    /**
     * The set given here is the one disposed in onDestroyView, though onCreateView replaces it
     * again for the next view.
     */
    fun setDisposable(disposable: CompositeDisposable) {
        this.disposable = disposable
    }

    private var binder: ViewBinder? = null

    open val stateBinder: ViewBinder get() {
        // Bound against the view present on the first call. Later calls return that same binder
        // until the view is destroyed; the next view gets its own.
        if (binder == null) binder = ViewBinder.bind(view)
        return binder!!
    }

    val pageState get() = stateBinder
}
