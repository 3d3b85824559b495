package org.wysaid.models;

/**
 * One layer of the edited image: its key (the slot it fills), the name and icon shown in the
 * history, and the config string with its intensity. A new layer is selected and at full
 * intensity.
 */
public class ConfigFilter {
    /**
     * Layers are matched only by key, so two filters with the same key share one slot.
     */
    private String key;
    private String name;
    private String config;
    /**
     * Stays 0, and name stays null, when the two-argument constructor is used.
     */
    private int idResource;
    private float intensity = 1.0f;
    private boolean select = true;

    /**
     * Name and icon stay unset: used for the parts that are joined into one layer.
     */
    public ConfigFilter(String key, String config) {
        this.key = key;
        this.config = config;
    }

    public ConfigFilter(String key, String name, String config, int idResource) {
        this.key = key;
        this.name = name;
        this.config = config;
        this.idResource = idResource;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getConfig() {
        return config;
    }

    public int getIdResource() {
        return idResource;
    }

    public float getIntensity() {
        return intensity;
    }

    /**
     * No range check: any float is stored as given.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
