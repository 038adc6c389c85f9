/*
 * Drives the home short-drama page from the activity-scoped MainViewModel. While the view is
 * started, it collects the balance, gold and game-message flows. Each game message stores its
 * settings and then picks one path: audit mode, the welcome and reward flow, or navigation to a
 * landing drama. Tabs are built only once a game message has arrived and DPSdk has initialized,
 * and this is checked from both sides: handleGameMessage checks DPSdk.isInitSuccess(), and the
 * SdkInitEvent receiver checks messageReceived. Every loading path ends by broadcasting
 * EVENT_LOAD_FINISH through sendTag, and the click, tab and app-bar listeners write state back
 * into MainViewModel.
 */
package app.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.home.adapter.TabPagerAdapter
import app.home.fragment.HomePageFragment
import com.android.base.bus.channel.receiveEvent
import com.android.base.bus.channel.receiveTag
import com.android.base.bus.channel.sendTag
import com.android.base.ext.ClickHelper
import com.android.base.ext.ClickHelper.setDebounceClick as throttleClick
import com.android.base.ext.NavHelper
import app.base.ext.util.gone
import app.base.ext.util.invisible
import app.base.ext.util.visible
import com.bytedance.sdk.dp.DPSdk
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.yx.bsdj.R
import modules.app.main.ui.common.config.TitleConfig
import com.yx.bsdj.aext.net.model.GameMessage
import com.yx.bsdj.aext.net.model.UserReward
import app.reward.popup.RewardPopupHelper
import app.channel.policy.PolicyHolder
import com.yx.bsdj.databinding.DjMain2Binding
import app.page.BasePageFragment
import com.yx.bsdj.normalbus.data.HomeFlags
import com.yx.bsdj.normalbus.ui.main.MainFragmentDirections
import app.mainpage.repository.MainViewModel
import com.yx.bsdj.normalbus.ui.main.event.BoxAwardEvent
import com.yx.bsdj.sdk.event.SdkInitEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

class DJMain2Fragment : BasePageFragment<DjMain2Binding>() {
    companion object {
        /**
         * Attaches an empty arguments Bundle, so code that reads arguments sees a non-null Bundle.
         */
        fun createFragment(): DJMain2Fragment {
            val fragment = DJMain2Fragment();
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * The box-award receiver compares this with homeViewModel.mainTabIndex, so award animations
     * play only while main tab 0 is selected.
     */
    override fun getTargetTabIndex(): Int {
        return 0
    }

    /**
     * Scoped to the host activity, so balances, the game message and tab data are shared with the
     * activity's other fragments.
     */
    private val homeViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment and used for the user-reward and drama-detail loads.
     */
    private val listViewModel: ListViewModel by viewModels()
    /**
     * Holds the coroutine that registers the event receivers, hides the top bar in audit mode and
     * wires the clicks.
     */
    private var initJob: Job?=null;

    override fun onPageHidden() {
        super.onPageHidden()
        Timber.d("pageHide");
    }
    override fun onPageShown() {
        super.onPageShown()
        Timber.d("pageShow");
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DjMain2Binding = DjMain2Binding.inflate(inflater, container, false)

    /**
     * The root is disabled and loading is shown until the first game message reaches
     * pageState.showContent(). Both coroutines run on the view lifecycle, and launchWhenStarted
     * suspends them while the view is below STARTED. The preference dialog appears only when the
     * stored type is 0, and in that case preferenceChosen becomes true only after the user picks.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        rootView.isEnabled = false;
        pageState.showLoading()
        Timber.d(logTag, "开始处理接口1111")
        flowJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            Timber.d("加载flow")
            loadDataFlow()
        }

        initJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            initTag()
            hideTopBarInAuditMode()
            setupClicks()
        }
        // Shown up front because runRedbagAnimation later flies red packets and gold through this
        // view.
        binding.flyView.visible()
        if (TitleConfig.getPreferenceType() == 0){
            RewardPopupHelper.showPreferenceDialog(
                hostActivity,
                "战神、逆袭、赘婿",
                "现言、古言、幻想"
            ) {
                TitleConfig.setPreferenceType(it)
                homeViewModel.preferenceChosen.value = true
            }
        }else{
            homeViewModel.preferenceChosen.value = true
        }
    }


    @SuppressLint("RestrictedApi")
    private suspend fun loadDataFlow() {
        supervisorScope {
            launch {
                homeViewModel.cashAmount.collectLatest {
                    binding.topBar.setBalanceText(it)
                }
            }
            launch {
                homeViewModel.goldAmount.collectLatest {
                    binding.topBar.setGoldText(it)
                }
            }
            launch {
                homeViewModel.gameMessageFlow.collectLatest {
                    Timber.d("主页gamemessage信息=$it")
                   // Set before handleGameMessage, so an SdkInitEvent that arrives later knows tab
                   // data exists and can build the tabs.
                   messageReceived=true;
                   TitleConfig.setUserType(it.userType);
                  TitleConfig.setChannelType(it.channelType)
                      handleGameMessage(it)
                }
            }
        }
    }
    /**
     * Becomes true on the first game message and is never reset here. The SdkInitEvent receiver
     * builds tabs only while it is true.
     */
    private var messageReceived:Boolean=false;
    private var flowJob: Job? = null;

    /**
     * Tabs are built here only if DPSdk already reports success; otherwise the SdkInitEvent
     * receiver builds them later. EVENT_SHOW_SELECT_CASH is sent only when cash is enabled, the
     * reward was already received and withdrawInfo is null. A user who has not yet received the
     * reward gets that tag at the end of showUserReward instead.
     */
    private fun handleGameMessage(gameMessage: GameMessage) {
        sendTag("EVENT_INIT_MESSAGE")
        processGameMessage(gameMessage)
        if (DPSdk.isInitSuccess()) {
            initTabs()
        }
        pageState.showContent()
        if(gameMessage.isCashEnabled && gameMessage.isRewardReceived && gameMessage.withdrawInfo==null){
            sendTag("EVENT_SHOW_SELECT_CASH")
        }

    }

    /**
     * Reward and dialog settings are stored before any branch, so every later popup can use them.
     * Audit mode, or a reward that was already received, finishes loading at once. Otherwise the
     * landing check is marked, and then an empty landing drama id opens the welcome flow, while a
     * non-empty id fetches the drama and falls back to the welcome flow only if the fetch fails.
     */
    private fun processGameMessage(gameMessage: GameMessage) {
        RewardPopupHelper.setRewardSetting(gameMessage.rewardSetting)
        RewardPopupHelper.setDialogSetting(gameMessage.dialogSetting)
        if(PolicyHolder.instance().policy().isAuditMode()){
            sendTag("EVENT_LOAD_FINISH")
            return
        }
        if(!gameMessage.isRewardReceived){
            HomeFlags.markLandingChecked()
            val dramaId= homeViewModel.landingDramaId()
            if(dramaId.isEmpty()){
                openCashPage()
            }else{
                fetchDramaDetail(dramaId){
                    if(!it){
                        openCashPage()
                    }
                }
            }
        }else{
            sendTag("EVENT_LOAD_FINISH")
        }

    }

    /**
     * Clears the cash-page flag and the landing drama before the welcome dialog opens. After the
     * dialog closes, one callback of loadUserReward just finishes loading, and the other receives
     * the reward. A null reward also just finishes loading. A non-null reward first marks the
     * cached game message as received in place, then shows the reward.
     */
    private fun openCashPage() {
        HomeFlags.setCashPageShowing(false)
        homeViewModel.clearLandingDrama()

        RewardPopupHelper.showWelcomeDialog(hostActivity) {
            listViewModel.loadUserReward({
                sendTag("EVENT_LOAD_FINISH")
            }) {
                if(it!=null){
                    homeViewModel.gameMessage.value?.isRewardReceived = true
                    showUserReward(it)
                }else{
                    sendTag("EVENT_LOAD_FINISH")
                }
            }
        }
    }

    /**
     * Loading is finished as soon as the reward dialog closes. The balances are written only when
     * the red packet reaches the top bar, so the displayed amounts change at the end of the
     * flight, and EVENT_SHOW_SELECT_CASH follows.
     */
    private fun showUserReward(reward: UserReward) {

        RewardPopupHelper.showRewardDialog(
            hostActivity,
            reward.cashReward.amount,
            reward.goldReward.amount
        ) {
            sendTag("EVENT_LOAD_FINISH")
            playRedbagAnimation(reward.cashReward.amount) {
                homeViewModel.cashAmount
                    .value = reward.cashReward.balance
                homeViewModel.goldAmount
                    .value = reward.goldReward.balance
                sendTag("EVENT_SHOW_SELECT_CASH")
            }
        }
    }
   /**
    * The listener removes itself at the end of the animation, so repeated calls do not pile
    * listeners onto animView. The flight is posted to start 600 ms after playback begins, so the
    * two animations overlap.
    */
   fun playRedbagAnimation(cashAmount: Long, playGold:Boolean=true, animFinish: () -> Unit) {
    binding.animView.visible()
    binding.animView.playAnimation()
    binding.animView.addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            binding.animView.gone()
            binding.animView.removeAnimatorListener(this)
        }
    })

    binding.flyView.postDelayed({
        runRedbagAnimation(playGold,animFinish)
    }, 600)
}

    /**
     * animFinish runs only when the red-packet flight toward the top bar completes. When playGold
     * is true, the gold flight runs alongside it, and its completion is ignored.
     */
    fun runRedbagAnimation(playGold:Boolean,animFinish: () -> Unit) {
        homeViewModel.onRedbagAnimation()
        binding.flyView.flyRedbag(binding.topBar.getRedbagView()) {
            Timber.d("红包动画完成了=")
            animFinish.invoke()
        }
        if(playGold)  binding.flyView.flyGold(binding.topBar.getGoldView()) {
        }
    }
    /**
     * callback runs before EVENT_LOAD_FINISH on both outcomes. On failure it receives false, so
     * processGameMessage can open the welcome flow. On success the loaded value is passed to the
     * drama page with fromType 1.
     */
    fun fetchDramaDetail(id:String, callback: (success: Boolean) -> Unit) {
        Timber.d(logTag,"获取短剧详情页==$id")
        listViewModel.loadDramaDetail(id,{
            callback(false)
            sendTag("EVENT_LOAD_FINISH")
        }, {
            callback(true)
            val directions =  MainFragmentDirections.actionMainFragmentToDjFragment(it)
            directions.setFromType(1)
            NavHelper.navController(this, getPageId())
                ?.navigate(directions)
            sendTag("EVENT_LOAD_FINISH")
        })
    }
    /**
     * Called from both handleGameMessage and the SdkInitEvent receiver, whichever sees the second
     * condition met.
     */
    private fun initTabs() {
        setupTabs()
    }

    /**
     * Builds one HomePageFragment per tab key, in tabKeys order, and skips keys absent from
     * tabMap. The shown name drops a single trailing digit: key "Hot2" shows as "Hot" but the
     * fragment still gets "Hot2", and "Hot12" shows as "Hot1".
     */
    private fun setupTabs() {
        val frags=ArrayList<Fragment>()
        val tabNames=ArrayList<String>()
        Timber.d(logTag,"获取tabs==${homeViewModel.tabKeys}")
        homeViewModel.tabKeys.forEach {
            if(homeViewModel.tabMap.containsKey(it)){
                val name = if (it.last().isDigit()) {
                    it.dropLast(1) // 去掉最后一个字符
                } else {
                    it
                }
                frags.add(HomePageFragment.newInstance(it))
                tabNames.add(name)
            }
        }
        val adapter = TabPagerAdapter(childFragmentManager, frags, tabNames)
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = if(frags.size>0) 1 else frags.size

        // The sync listeners are attached before the tabs are added. TabLayout selects the first
        // tab added to an empty layout, so that selection already reaches onTabSelected.
        bindTabLayout()


        // Clears earlier tabs, so a rebuild does not append duplicates.
        binding.tabLayout.removeAllTabs()
        tabNames.forEachIndexed { index, s ->
            val tab=  binding.tabLayout.newTab()
            tab.setCustomView(R.layout.tab_item_layout)
            val tvTitle = tab.customView?.findViewById<TextView>(R.id.tv_title)

            val tvTitleDark = tab.customView?.findViewById<TextView>(R.id.tv_title_dark)
            tvTitle?.text=s;
            tvTitleDark?.text=s;
            // the selected tab shows the dark title instead of the normal one
            if(index==0){
                tvTitleDark.visible();
                tvTitle.invisible();
            }
            binding.tabLayout.addTab(tab)
        }
    }

    /**
     * Keeps the pager and the tabs in step in both directions. A page change selects its tab only
     * when that tab differs and exists, which stops the tab callback from setting the page again.
     * Selecting a tab jumps the pager without a smooth scroll, and a null tab sends it to page 0.
     * The selected tab shows tv_title_dark, and an unselected tab shows tv_title.
     */
    private fun bindTabLayout() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                if (binding.tabLayout != null) {
                    if (binding.tabLayout.selectedTabPosition != position && position < binding.tabLayout.tabCount) {
                        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.viewPager.setCurrentItem(tab?.position ?: 0, false)
               val tvTitle= tab?.customView?.findViewById<TextView>(R.id.tv_title)
                val tvTitleDark= tab?.customView?.findViewById<TextView>(R.id.tv_title_dark)
                tvTitleDark.visible()
                tvTitle.invisible()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvTitle= tab?.customView?.findViewById<TextView>(R.id.tv_title)
                val tvTitleDark= tab?.customView?.findViewById<TextView>(R.id.tv_title_dark)
                tvTitleDark.invisible()
                tvTitle.visible()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * The cash entry uses debounced clicks. A title click opens the withdraw page with the clicked
     * tab type. The app-bar listener stores whether the bar is fully expanded (offset 0) in
     * appBarState.first and keeps the pair's other value.
     */
    private fun setupClicks() {
        with(ClickHelper) {
            binding.tvCash.throttleClick {
                val directions=MainFragmentDirections.actionMainFragmentToCashFragment()
                NavHelper.navController(this@DJMain2Fragment, getPageId())?.navigate(directions)
            }
        }
        bindPagerToViewModel()
        binding.topBar.setClickTitleCall {
            val directions=MainFragmentDirections.actionMainFragmentToWithdrawFragment()
            directions.setTabType(it)
            NavHelper.navController(this, getPageId())?.navigate(directions)
        }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            homeViewModel.appBarState.value = homeViewModel.appBarState.value.copy(first = i == 0)
        })
    }

    /**
     * This listener is added alongside the one from bindTabLayout and only publishes the selected
     * page index into currentPage.
     */
    private fun bindPagerToViewModel() {
        val listener = object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                homeViewModel.currentPage.value = position
            }
            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        binding.viewPager.addOnPageChangeListener(listener)
    }


    override fun onPause() {
        super.onPause()
        Timber.d("onPause");
    }


    override fun onResume() {
        super.onResume()
        Timber.d("onResume");
        // Reapplies ImmersionBar on every resume, with bars shown and a dark status-bar font.
        ImmersionBar.with(hostActivity)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Runs once in the init coroutine, and the top bar stays gone for the lifetime of that view.
     */
    private fun hideTopBarInAuditMode() {
        if (PolicyHolder.instance().policy().isAuditMode()) {
            binding.topBar.gone()
        }
    }
    //初始化监听数据
    @SuppressLint("RestrictedApi")
    private fun initTag() {
        // Receivers are bound to viewLifecycleOwner. This one mirrors the check in
        // handleGameMessage, so tabs are built whichever of SDK init and the game message comes
        // last.
        viewLifecycleOwner.receiveEvent<SdkInitEvent> {
            if (it.isSuccess && messageReceived) {
                Timber.d(logTag, "初始化成功====1111")
                initTabs()
            }
        }
        viewLifecycleOwner.receiveTag("EVENT_HOMEPAGE_TOP") {
            // Resetting the behavior offset to 0 expands the app bar. The cast throws if the app
            // bar does not sit in a CoordinatorLayout.
            val layoutParams = binding.appBarLayout.layoutParams
            val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior
            if (behavior is AppBarLayout.Behavior) {
                behavior.setTopAndBottomOffset(0)
            }
        }
        viewLifecycleOwner.receiveEvent<BoxAwardEvent>("EVENT_BOX_AWARD") { award ->
            Timber.d("宝箱奖励")
            // Box awards animate only while this page's main tab is selected, and both balances
            // are set after the red packet lands.
            if (homeViewModel.mainTabIndex.value == getTargetTabIndex()) {
                playRedbagAnimation(award.cashAmount, true) {
                    homeViewModel.cashAmount.value = award.cashAmount
                    homeViewModel.goldAmount.value = award.goldAmount
                }
            }
        }
    }

    override fun getPageTitle()="短剧"
    override fun getPageType() = 2131166081
    override fun getPageName() = "短剧"
    /**
     * The destination id passed to NavHelper.navController for every navigation from this page.
     */
    override fun getPageId() = R.id.mainFragment
}
