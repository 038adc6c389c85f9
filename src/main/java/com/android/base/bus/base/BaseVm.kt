package com.android.base.bus.base

import java.io.Serializable

/** Base of the app's data models, so any of them can go into a Bundle. */
open class BaseVm : Serializable
