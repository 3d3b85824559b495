/*
 * Supplies the names of the square background modes and lists the pattern and gradient choices
 * found in the app's assets. Each list is built again from AssetManager on every read.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.manager

import android.content.Context
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils

class SquareData(val context: Context) {
    val types: List<String>
        get() {
            return listOf(BLUR, PATTERN, GRADIANT, COLOR)
        }

    fun getComponents() {

    }

    /**
     * Each file name in the patterns asset folder becomes one entry through
     * Utils.getPathTemFromAssets. A null listing gives an empty list.
     */
    val listPattern: List<String>
        get() {
            val result: MutableList<String> = ArrayList()
            val pats = context.assets.list("patterns")
            pats?.forEach {
                val url = Utils.getPathTemFromAssets("patterns", it)
                result.add(url)
            }
            return result
        }

    val listGradient: List<String>
        get() {
            val result: MutableList<String> = ArrayList()
            val pats = context.assets.list("gradients")
            pats?.forEach {
                val url = Utils.getPathTemFromAssets("gradients", it)
                result.add(url)
            }
            return result
        }

    companion object {
        const val BLUR = "Blur"
        const val PATTERN = "Pattern"
        const val GRADIANT = "Gradiant"
        const val COLOR = "Color"

        /**
         * Builds a new instance on each call, so nothing is cached between callers.
         */
        fun getInstance(context: Context): SquareData {
            return SquareData(context)
        }
    }

}
