package lib.app.main.feature.withdraw.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.withdraw.viewmodel.WithdrawRepository
import com.yx.bsdj.normalbus.network.model.WithdrawHistory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lib.base.core.util.ToastHelper

/** The paid withdrawals and their total, reloaded by refresh(); a failed load shows its message and keeps the rows. */
class WithdrawHistoryViewModel : ViewModel() {
    private val repository = WithdrawRepository()
    val withdrawList = MutableLiveData<List<WithdrawHistory>?>()
    val countMoney = MutableStateFlow(0L)

    fun refresh() = viewModelScope.launch {
        repository.loadHistory { ToastHelper.show(it.displayMessage); withdrawList.value = null }.collect {
            countMoney.value = it.countMoney
            withdrawList.value = ArrayList(it.list)
        }
    }
}
