/*
 * Holds one adjustable editing setting: a key, a display name, an icon id, and the numbers that
 * describe its value, with a getter and setter for each field. The four- and more-argument
 * constructors start the current value at the constant value. The three-argument constructor
 * leaves the current value at -1 and the other numeric and boolean fields at zero or false.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

public class Adjust {
    private String key;
    private String name;
    private int idIcon;
    /**
     * Stays at -1 only for objects built with the three-argument constructor, because every other
     * constructor overwrites it with constantProcess.
     */
    private int currentProcess = -1;
    private double ratio;
    private boolean isHasMinus;
    private int constantProcess;
    private boolean reverse;

    public Adjust(String key, String name, int idIcon) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
    }

    /**
     * Copies constantProcess into currentProcess so both start equal. For example, ratio 0.5 and
     * constantProcess 50 give a current value of 50. Later calls to setConstantProcess do not
     * touch currentProcess, so the two values can diverge.
     */
    public Adjust(String key, String name, int idIcon, double ratio, int constantProcess) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
        this.ratio = ratio;
        this.constantProcess = constantProcess;
        this.currentProcess = constantProcess;
    }

    public Adjust(String key, String name, int idIcon, double ratio, int constantProcess, boolean isHasMinus) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
        this.ratio = ratio;
        this.constantProcess = constantProcess;
        this.currentProcess = constantProcess;
        this.isHasMinus = isHasMinus;
    }

    /**
     * Same as the six-argument constructor plus the reverse flag, which otherwise stays false.
     */
    public Adjust(String key, String name, int idIcon, double ratio, int constantProcess, boolean isHasMinus, boolean reverse) {
        this.key = key;
        this.name = name;
        this.idIcon = idIcon;
        this.ratio = ratio;
        this.constantProcess = constantProcess;
        this.currentProcess = constantProcess;
        this.isHasMinus = isHasMinus;
        this.reverse = reverse;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public void setIdIcon(int idIcon) {
        this.idIcon = idIcon;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    public void setCurrentProcess(int currentProcess) {
        this.currentProcess = currentProcess;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public boolean isHasMinus() {
        return isHasMinus;
    }

    public void setHasMinus(boolean hasMinus) {
        isHasMinus = hasMinus;
    }

    public int getConstantProcess() {
        return constantProcess;
    }

    public void setConstantProcess(int constantProcess) {
        this.constantProcess = constantProcess;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
