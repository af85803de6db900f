package com.raltetix.remotemeeting.application.customlayout.data

/** The custom layout templates the server offers. */
data class CustomLayoutList(val layouts: List<CustomLayoutData>?)
