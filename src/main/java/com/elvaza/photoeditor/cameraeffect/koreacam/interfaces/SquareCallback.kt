/*
 * Receives the chosen square background mode and the pattern path, gradient path or color string
 * picked for it.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces

interface SquareCallback {

    fun onTypeSelected(type: String)

    fun onPatternSelected(path: String)

    fun onGradientSelected(path: String)

    fun onColorSelected(color: String)

}
