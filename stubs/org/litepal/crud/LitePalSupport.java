/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.crud.LitePalSupport), written for this
 * project: the base class of the model classes LitePal stores (models.Filter). It declares no
 * fields; LitePal reads and writes the model's own fields, its key being the field named "id".
 */
package org.litepal.crud;

/**
 * This class is empty here, whereas LitePal's class gives each model save, delete and isSaved.
 */
public class LitePalSupport {
}
