package com.yx.bsdj.aext.ui.fensalio.data

data class ReportCircleRb(val count: Int = 0)
