/*
 * Resolves a fixed set of dimension resources to pixel values once, on first read, and keeps them
 * for the life of the process. Each property asks the application context held by App for its
 * resources and converts the named dimension with getDimension. The result is a Float in pixels
 * for the display metrics at that moment, or null when no context is available.
 */
package com.allavio.huzhu.constants

import com.allavio.huzhu.App
import com.allavio.huzhu.R

object DensityConstants {
    /**
     * Kotlin's lazy runs this block at most once, under its default synchronized mode, and stores
     * whatever it returns. A null from a read before App.appContext is set therefore stays null
     * for every later read, and the same holds for every property below.
     */
    val dp_1 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_1)
    }

    val dp_2 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_2)
    }

    val dp_4 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_4)
    }

    val dp_8 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_8)
    }

    val dp_10 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_10)
    }

    val dp_12 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_12)
    }

    val dp_16 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_16)
    }


    val dp_20 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_20)
    }

    val dp_24 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_24)
    }


    val dp_30 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_30)
    }


    val dp_35 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_35)
    }


    val dp_40 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_40)
    }

    val dp_46 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_46)
    }

    val dp_50 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_50)
    }

    val dp_72 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_72)
    }

    val dp_100 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_100)
    }

    val dp_110 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_110)
    }

    val dp_120 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_120)
    }

    val dp_130 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_130)
    }

    val dp_135 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_135)
    }

    val dp_150 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_150)
    }

    val dp_160 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_160)
    }

    val dp_165 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_165)
    }

    val dp_170 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_170)
    }

    val dp_240 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_240)
    }

    val dp_370 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_370)
    }

    val dp_500 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_500)
    }

    val dp_600 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.dp_600)
    }

    /**
     * The sp entries follow the same pattern and are also read with getDimension, so they come
     * back as pixel Floats rather than in their resource unit.
     */
    val sp_20 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.sp_20)
    }

    val sp_16 by lazy {
        App.appContext?.resources?.getDimension(R.dimen.sp_16)
    }


}
