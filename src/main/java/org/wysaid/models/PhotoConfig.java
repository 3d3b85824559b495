/*
 * Mutable holder of four config strings, for filter, effect, exposure and frame, plus separate
 * intensities for the filter and the effect only. Exposure and frame carry no intensity field.
 * Paired setters change a string and its intensity in one call.
 */
package org.wysaid.models;

public class PhotoConfig {
    private String cfFilter;
    private float intensityFilter;
    private String cfEffect;
    private float intensityEffect;
    private String cfExposure;
    private String cfFrame;

    /**
     * One intensity value seeds both the filter and the effect intensity; they can diverge later
     * through their own setters.
     */
    public PhotoConfig(String cfFilter, String cfEffect, String cfExposure, String cfFrame, float intensity) {
        this.cfExposure = cfExposure;
        this.cfFilter = cfFilter;
        this.intensityFilter = intensity;
        this.cfEffect = cfEffect;
        this.intensityEffect = intensity;
        this.cfFrame = cfFrame;
    }

    public String getCfExposure() {
        return cfExposure;
    }

    public void setCfExposure(String cfExposure) {
        this.cfExposure = cfExposure;
    }

    public String getCfFilter() {
        return cfFilter;
    }

    /**
     * Sets the filter string and its intensity together, leaving the effect untouched.
     */
    public void setCfIntensityFilter(String cfFilter, float intensity) {
        this.cfFilter = cfFilter;
        this.intensityFilter = intensity;
    }

    public void setCfFilter(String cfFilter) {
        this.cfFilter = cfFilter;
    }

    public float getIntensityFilter() {
        return intensityFilter;
    }

    public void setIntensityFilter(float intensity) {
        this.intensityFilter = intensity;
    }

    public String getCfEffect() {
        return cfEffect;
    }

    public void setCfEffect(String cfEffect) {
        this.cfEffect = cfEffect;
    }

    public float getIntensityEffect() {
        return intensityEffect;
    }

    /**
     * Effect counterpart of setCfIntensityFilter; the filter string and intensity are left as they
     * were.
     */
    public void setCfIntensityEffect(String cfEffect, float intensity) {
        this.cfEffect = cfEffect;
        this.intensityEffect = intensity;
    }

    public void setIntensityEffect(float intensityEffect) {
        this.intensityEffect = intensityEffect;
    }

    public String getCfFrame() {
        return cfFrame;
    }

    public void setCfFrame(String cfFrame) {
        this.cfFrame = cfFrame;
    }
}
