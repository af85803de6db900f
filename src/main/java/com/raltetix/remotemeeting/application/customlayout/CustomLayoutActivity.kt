/*
 * Sets the activity_customlayout content and keeps its custom_test_view image in imageView. It
 * holds a fixed JSON description of a layout, and a lookup that remembers views found by id. The
 * JSON describes a 1280×720 canvas with three video slots and two images. Each video slot has an
 * index, a position, a size, a zIndex and a shape, and each image has a position, a size, a zIndex
 * and a URL. onCreate must run before imageView is read, because the lateinit field is assigned
 * only there.
 */
package com.raltetix.remotemeeting.application.customlayout

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.raltetix.remotemeeting.application.R

open class CustomLayoutActivity : AppCompatActivity() {
    lateinit var imageView: ImageView
    /**
     * Assigned once in the init block below, which runs during construction, before onCreate.
     */
    val layoutJson: String

    /**
     * Keys are view ids. Entries keep their view references until clearViewCache is called.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customlayout)

        // The non-null assertion throws during onCreate if the inflated layout has no view with
        // this id.
        imageView = findViewById<ImageView>(R.id.custom_test_view)!!
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only successful lookups are stored. An id that findViewById cannot resolve is searched again
     * on every call.
     */
    open fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    init {
        layoutJson = """
    {
    "purpose": "development",
    "baseUrl": "/public/service/room/layout/layout_0",
    "width":1280,
    "height":720,
    "videos" : [
        {
            "index" : 0,
            "x" : 10,
            "y" : 10,
            "width" : 10,
            "height" : 10,
            "zIndex" : 1,
            "shape": "roundRect"
        },
        {
            "index" : 1,
            "x" : 600,
            "y" : 10,
            "width" : 290,
            "height" : 164,
            "zIndex" : 2,
            "shape": "circle"
        },
        {
            "index" : 2,
            "x" : 10,
            "y" : 560,
            "width" : 266,
            "height" : 150,
            "zIndex" : 3,
            "shape": "roundRect"
        }
    ],
    "images" : [
        {
            "x" : 0,
            "y" : 0,
            "width" : 1280,
            "height" : 720,
            "zIndex": 0,
            "url" : "https://dev.conference.example/public/service/room/layout/layout_0/bg_theme_14.png"
        },
        {
            "x" : 838,
            "y" : 560,
            "width" : 240,
            "height" : 240,
            "zIndex": 4,
            "url" : "https://dev.conference.example/public/service/room/layout/layout_0/bg_theme_s_07.png"
        }
    ]
}
    """
    }
}
