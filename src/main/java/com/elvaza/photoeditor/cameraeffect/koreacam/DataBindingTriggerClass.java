/*
 * Declares an empty public class with no fields or methods.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

public class DataBindingTriggerClass {
}
