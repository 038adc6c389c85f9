/*
 * Binds a two-option choice popup: it fills both labels from the constructor strings and turns
 * four buttons into throttled handlers that report a code to the callback and then close the
 * popup.
 */
package app.reward.popup

import android.view.View
import com.android.base.ext.ClickHelper.clickThrottle
import app.utils.widget.popup.PopupDialog
import app.databinding.ChoiceItemsBinding
import io.reactivex.disposables.CompositeDisposable

class ChoiceBinder(private val nanStr:String, private val nvStr:String, private val call:(Int)->Unit) :
    Function3<PopupDialog, View, CompositeDisposable, Unit> {
    override fun invoke(popup: PopupDialog, view: View, compositeDisposable: CompositeDisposable) {
        ChoiceItemsBinding.bind(view).apply {
            tvMale.text = nanStr
            tvFemale.text = nvStr
            layoutMale.clickThrottle {
                // Code 1 is the first option and 2 the second; the callback runs before the popup
                // closes.
                call(1)
                PopupDialog.close(popup)
            }

            layoutFemale.clickThrottle {
                call(2)
                PopupDialog.close(popup)
            }

            // Skip and cancel both report 3, so the callback cannot tell them apart.
            btnSkip.clickThrottle {
                call(3)
                PopupDialog.close(popup)
            }

            btnCancel.clickThrottle {
                call(3)
                PopupDialog.close(popup)
            }
        }
    }
}
