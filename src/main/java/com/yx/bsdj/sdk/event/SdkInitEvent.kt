package com.yx.bsdj.sdk.event

/** Posted once the drama SDK has started (or failed to). */
data class SdkInitEvent(val isSuccess: Boolean)
