/*
 * Wraps LitePal reads and writes of Filter rows behind a lazily created singleton. Each database
 * method is synchronized, but the async ones only start the LitePal task inside the lock. Their
 * writes therefore finish later and report through FilterDBCallback or a log line. Filters are
 * grouped by their type column, and the visible and lock columns are updated per group or per row.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class FilterDBManager {

    private static final String TAG = FilterDBManager.class.getName();

    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile FilterDBManager instance;

    /**
     * Builds an unsaved Filter of type original with its thumbnail bitmap loaded from assets; it
     * neither touches the database nor takes the lock.
     */
    public Filter getFilterOrigin(Context context) {
        Filter f = new Filter();
        f.setType("original");
        f.setName("Back to origin");
        f.setNickname("Original");
        f.setThumbnail("filters/thumbnail/original.png");
        f.setBitmapThumbnail(Utils.getBitmapAssets(context, "filters/thumbnail/original.png"));
        return f;
    }

    /**
     * Double-checked locking: the volatile field is read once into a local on the fast path, and
     * only a caller that still finds it null under the class lock creates the instance.
     */
    public static FilterDBManager getInstance() {
        FilterDBManager localInstance = instance;
        if (localInstance == null) {
            synchronized (FilterDBManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FilterDBManager();
                }
            }
        }
        return localInstance;
    }

    public synchronized void insertAllData(List<Filter> filters, FilterDBCallback filterDBCallback){
        // saveDone fires when the async save ends whether or not it succeeded, because isSuccess
        // is not passed on.
        LitePal.saveAllAsync(filters).listen(isSuccess -> filterDBCallback.saveDone());
    }

    public synchronized void deleteAllFilter(){
        LitePal.deleteAll(Filter.class);
    }

    public synchronized List<Filter> getAllFilter(){
        return LitePal.findAll(Filter.class);
    }

    public synchronized  List<String> getFiltersType(){
        Cursor cursor = LitePal.findBySQL("SELECT DISTINCT type from filter");
        List<String> list = new ArrayList<>();
        if(cursor!=null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Rows whose type is null or empty are skipped, so each distinct non-empty
                    // type appears once; a null cursor gives an empty list.
                    if (cursor.getString(0) != null && cursor.getString(0).length()>0){
                        list.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }

    public synchronized List<Filter> getFilter(boolean isVisible){
        // The boolean is matched against the visible column as the string 1 or 0.
        return LitePal.where("visible = ?", isVisible ? "1" : "0").find(Filter.class);
    }

    public synchronized void saveAllFilter(List<Filter> listFilter){
        LitePal.saveAll(listFilter);
    }

    public synchronized  void saveAllFilter(List<Filter> listFilter,FilterDBCallback filterDBCallback){
        LitePal.saveAllAsync(listFilter).listen(isSuccess -> filterDBCallback.saveDone());
    }

    public synchronized int countAllFilter(){
        return LitePal.count(Filter.class);
    }

    public synchronized int countFilter(String filterType) {
        return LitePal.where("type = ?", filterType).count(Filter.class);
    }

    public synchronized void updateFilterUnlock(String filterType) {
        ContentValues values = new ContentValues();
        values.put("lock", false);
        // Clears lock on every row of the given type asynchronously, and the affected row count is
        // only logged.
        LitePal.updateAllAsync(Filter.class, values, "type = ? ", filterType).listen(rowsAffected -> Log.e(TAG,"updateFilterUnlock: "+rowsAffected));
    }

    public synchronized void updateVisibleFilterByGroup(boolean isVisible, String type){
        ContentValues values = new ContentValues();
        values.put("visible", isVisible);
        LitePal.updateAllAsync(Filter.class, values, "type = ? ", type).listen(rowsAffected -> Log.e(TAG,"updateVisibleFilter: "+rowsAffected));
    }

    public synchronized void updateVisibleFilter(String isVisible, Filter filter){
        ContentValues values = new ContentValues();
        values.put("visible", isVisible);
        // Updates only the row whose id equals filter.getId(), synchronously, storing the string
        // value as given.
        LitePal.update(Filter.class, values, filter.getId());
    }

    public interface FilterDBCallback{
        void saveDone();
    }
}
