package com.raltetix.remotemeeting.application.customlayout.data

/** GET /conference/layout/template-list: the shared custom layout templates. */
data class CustomLayoutList(val layoutList: List<CustomLayoutData>?)
